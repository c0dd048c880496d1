/*
 * Covers opening a message from the list, paging in PlaySmsActivity, locating a position message
 * and the phone tab. A test opens MainListActivity on a tab, taps a row to get the detail intent,
 * stops the list and opens PlaySmsActivity with that intent. It checks the title, time and HTML
 * shown, the read flags in the store, "ref.dat" counters and the "complete_delete_action"
 * broadcasts. The last two tests check the location broadcast and toast, and the phone tab's SMS
 * rows, contact names and trimmed inbox.
 */
package com.ralsadex.navigator.msgbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.DateFormat;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralsadex.navigator.AppHost;
import com.ralsadex.navigator.pojo.ReportUtil;
import com.ralsadex.navigator.pojo.Sms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Reading a message, paging in the detail screen, locating a position. */
@RunWith(RobolectricTestRunner.class)
public class ReadMessageTest {
	private AppHost host;
	/**
	 * The controller is kept so the list can be stopped while the detail screen runs and restarted
	 * after it.
	 */
	private ActivityController<MainListActivity> list;

	@Before
	public void setUp() {
		host = new AppHost();
	}

	private void startList(int tab) throws Exception {
		list = AppHost.open(MainListActivity.class,
				new Intent(host.app, MainListActivity.class).putExtra("loadnomsg", tab));
	}

	/** Taps a row of the list and opens the detail screen it starts. */
	private PlaySmsActivity read(int position) throws Exception {
		AppHost.tapRow(list.get(), position);
		Intent detail = shadowOf(list.get()).getNextStartedActivity();
		// Pauses and stops the list, as when the detail screen covers it.
		list.pause().stop();
		return AppHost.open(PlaySmsActivity.class, detail).get();
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String page(PlaySmsActivity play) {
		WebView web = (WebView) play.findViewById(R.id.webviewtwo);
		return text(play, R.id.titlebar) + "|" + text(play, R.id.displaytime) + "|"
				+ shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	private List<Integer> readFlags() {
		List<Integer> flags = new ArrayList<Integer>();
		// Per these tests the store lists messages newest first, so the flags follow the order of
		// the list rows.
		for (Sms sms : new ReportUtil().getAllReport(host.app)) {
			flags.add(sms.getisread());
		}
		return flags;
	}

	private int refs(String key) {
		return host.app.getSharedPreferences("ref.dat", Context.MODE_PRIVATE).getInt(key, -1);
	}

	private int lastUnreadBroadcast() {
		List<Intent> sent = shadowOf(host.app).getBroadcastIntents();
		// Scanning from the end finds the latest such broadcast; -1 when none was sent.
		for (int i = sent.size() - 1; i >= 0; i--) {
			if ("complete_delete_action".equals(sent.get(i).getAction())) {
				return sent.get(i).getIntExtra("unreadSmscounts", -1);
			}
		}
		return -1;
	}

	@Test
	public void readingAnUnreadMessageShowsItMarksItReadAndTheBadgeFollows() throws Exception {
		host.push(2, "系统一", "2026-12-01 08:30", "<p>维护</p>");
		host.push(2, "系统二", "2026-12-02 09:00", "<p>升级</p>");
		startList(-1);

		PlaySmsActivity play = read(0);

		assertEquals("系统二|2026-12-02 09:00|<p>升级</p>", page(play));
		// Row 0 is the newest, 系统二, now read (1); 系统一 stays unread (0).
		assertEquals(Arrays.asList(1, 0), readFlags());
		assertEquals(1, refs("sysunread_smscouts"));
		// update_list is 1 after a read changed the counts, and 0 again once the list has resumed.
		assertEquals(1, refs("update_list"));
		assertEquals(1, lastUnreadBroadcast());
		play.onBackPressed();
		list.restart().start().resume();
		AppHost.idle();
		assertEquals("1", text(list.get(), R.id.sysunreadcount));
		assertEquals(0, refs("update_list"));
	}

	@Test
	public void readingAReadMessageChangesNoCount() throws Exception {
		host.push(2, "系统一", "2026-12-01 08:30", "<p>维护</p>");
		host.push(2, "系统二", "2026-12-02 09:00", "<p>升级</p>");
		startList(-1);
		// The first read marks 系统二 read, so the second read below starts from a read message.
		read(0).finish();
		list.restart().start().resume();
		// Snapshot of the broadcasts so far; reading an already read message must add none.
		int broadcasts = shadowOf(host.app).getBroadcastIntents().size();

		PlaySmsActivity play = read(0);

		assertEquals("系统二|2026-12-02 09:00|<p>升级</p>", page(play));
		assertEquals(Arrays.asList(1, 0), readFlags());
		assertEquals(1, refs("sysunread_smscouts"));
		assertEquals(broadcasts, shadowOf(host.app).getBroadcastIntents().size());
	}

	@Test
	public void swipingPagesThroughTheTabMarkingEachReadAndStopsAtBothEnds() throws Exception {
		host.push(1, "商家一", "2026-12-01 08:30", "<p>一</p>");
		host.push(1, "商家二", "2026-12-02 09:00", "<p>二</p>");
		host.push(1, "商家三", "2026-12-03 09:00", "<p>三</p>");
		startList(1);
		PlaySmsActivity play = read(1);
		assertEquals("商家二|2026-12-02 09:00|<p>二</p>", page(play));

		// In the detail screen a leftward swipe moves to the next row, the older message; at the
		// oldest it stays, and rightward swipes move back toward the newest, stopping there.
		AppHost.swipe(play, 300, 20);
		assertEquals("商家一|2026-12-01 08:30|<p>一</p>", page(play));
		// Flags run newest first: 商家三 is still unread, 商家二 and 商家一 have been read.
		assertEquals(Arrays.asList(0, 1, 1), readFlags());
		AppHost.swipe(play, 300, 20);
		assertEquals("商家一|2026-12-01 08:30|<p>一</p>", page(play));
		AppHost.swipe(play, 20, 300);
		AppHost.swipe(play, 20, 300);
		assertEquals("商家三|2026-12-03 09:00|<p>三</p>", page(play));
		AppHost.swipe(play, 20, 300);
		assertEquals("商家三|2026-12-03 09:00|<p>三</p>", page(play));
		assertEquals(Arrays.asList(1, 1, 1), readFlags());
		// Once all three are read, the static business unread count is 0.
		assertEquals(0, DataSourceMgr.busiUnreadcount);
		assertEquals(0, lastUnreadBroadcast());
	}

	@Test
	public void locatingAPositionMessageSendsItsCoordinatesToTheNavigationApp() throws Exception {
		host.installNavigation();
		host.pushPosition("PUSHPOSMESSAGE", "推荐餐厅", "海景酒家", "13800138000");
		startList(3);
		PlaySmsActivity play = read(0);

		assertEquals("推荐餐厅", text(play, R.id.titlebar));
		assertEquals("海景酒家", text(play, R.id.pnametext));
		assertEquals("东经：114.05北纬：22.54", text(play, R.id.north));
		assertEquals("电话：13800138000\n地址：深南大道1号\n地区：深圳", text(play, R.id.contentview));
		// The locate button is shown for a position message.
		assertEquals(View.VISIBLE, play.findViewById(R.id.lookmach).getVisibility());
		play.findViewById(R.id.lookmach).performClick();

		// The last broadcast sent is the one the locate button sends.
		Intent location = shadowOf(host.app).getBroadcastIntents().get(shadowOf(host.app).getBroadcastIntents().size() - 1);
		assertEquals(PlaySmsActivity.LOCATION, location.getAction());
		// py (22.54) goes out as latitude and px (114.05) as longitude, compared with a 1e-9
		// tolerance for doubles.
		assertEquals(22.54, location.getDoubleExtra(PlaySmsActivity.LATITUDE, 0), 1e-9);
		assertEquals(114.05, location.getDoubleExtra(PlaySmsActivity.LONGITUDE, 0), 1e-9);
		assertEquals("地址：深南大道1号", location.getStringExtra(PlaySmsActivity.ADDRESS));
		assertEquals("电话：13800138000", location.getStringExtra(PlaySmsActivity.ADDRESS_TEL));
	}

	@Test
	public void locatingWithoutTheNavigationAppSaysItIsNotInstalled() throws Exception {
		host.pushPosition("PUSHPOSMESSAGE", "推荐餐厅", "海景酒家", "13800138000");
		startList(3);
		PlaySmsActivity play = read(0);
		// Without installNavigation the locate click shows the uninstall toast and must send no
		// broadcast.
		int broadcasts = shadowOf(host.app).getBroadcastIntents().size();

		play.findViewById(R.id.lookmach).performClick();

		assertEquals(play.getString(R.string.uninstall),
				((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toasttext)).getText().toString());
		assertEquals(broadcasts, shadowOf(host.app).getBroadcastIntents().size());
	}

	@Test
	public void thePhoneTabShowsTheInboxWithContactNamesTrimsItTo300AndOpensAnSms() throws Exception {
		long now = System.currentTimeMillis();
		// 302 read SMS one minute apart, from 302 minutes ago to 1 minute ago, numbered
		// 13800001000 to 13800001301; with the unread one below the inbox holds 303.
		for (int i = 0; i < 302; i++) {
			host.addSms("1380000" + (1000 + i), "短信" + i, now - (302 - i) * 60000L, 1);
		}
		host.addSms("13912345678", "今晚七点见", now, 0);
		host.addContact("13912345678", "张三");

		startList(0);

		List<String> rows = AppHost.rows(list.get());
		assertEquals(300, rows.size());
		// The newest SMS shows the contact name in place of its number, with empty text.
		assertEquals("张三|", rows.get(0));
		assertEquals("13800001301|", rows.get(1));
		// Only the one unread SMS counts.
		assertEquals(1, refs("moblieunread_smscouts"));
		// The inbox is cut to 300 in the background; the oldest three (1000 to 1002) go, and 1003
		// is the oldest kept.
		AppHost.waitFor(() -> count("content://sms") == 300);
		assertNull(query("content://sms", "address='13800001002'"));
		assertEquals("短信3", query("content://sms", "address='13800001003'"));

		// The detail shows the number rather than the name, the time as kk:mm, and the body.
		assertEquals("13912345678|" + DateFormat.format("kk:mm", now) + "|今晚七点见", page(read(0)));
	}

	private int count(String uri) {
		// Number of rows the provider returns for the URI.
		Cursor cursor = host.app.getContentResolver().query(Uri.parse(uri), null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	private String query(String uri, String where) {
		Cursor cursor = host.app.getContentResolver().query(Uri.parse(uri), new String[] { "body" }, where, null, null);
		// Body of the first matching row, or null when nothing matches.
		String body = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		return body;
	}
}
