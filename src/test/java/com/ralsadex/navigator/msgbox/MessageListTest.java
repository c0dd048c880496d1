/*
 * Drives MainListActivity through its start-up tab, tab changes, deleting selected rows and
 * clearing a whole tab. Each test pushes messages through a fresh AppHost and opens the list with
 * AppHost.open, which waits for the loading dialog to close. It then clicks views and swipes, and
 * checks the rows through AppHost.rows, the unread badges, counters in the "ref.dat" preferences,
 * the stored titles read back through ReportUtil and the last "complete_delete_action" broadcast.
 * Going by these tests, tab 2 holds system messages, 1 business and 3 position.
 */
package com.ralsadex.navigator.msgbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.ralsadex.navigator.AppHost;
import com.ralsadex.navigator.pojo.DatabaseHelper;
import com.ralsadex.navigator.pojo.ReportUtil;
import com.ralsadex.navigator.pojo.Sms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list at start, its tabs, deleting selected messages, clearing a tab. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {
	private AppHost host;

	@Before
	public void setUp() {
		// A new AppHost per test clears the static SMS state in DataSourceMgr and
		// SmsUtil.deleteids, which would otherwise carry over from the previous test.
		host = new AppHost();
	}

	private MainListActivity start(int loadnomsg) throws Exception {
		Intent intent = new Intent(host.app, MainListActivity.class);
		// A negative tab leaves the extra out, so the activity picks its default tab, which the
		// first test shows is 2.
		if (loadnomsg >= 0) {
			intent.putExtra("loadnomsg", loadnomsg);
		}
		return AppHost.open(MainListActivity.class, intent).get();
	}

	private static String badge(MainListActivity list, int id) {
		TextView badge = (TextView) list.findViewById(id);
		// A hidden badge reads as "", so a tab with no unread messages compares equal to an empty
		// string.
		return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
	}

	private SharedPreferences refs() {
		return host.app.getSharedPreferences("ref.dat", Context.MODE_PRIVATE);
	}

	private List<String> stored() {
		List<String> titles = new ArrayList<String>();
		for (Sms sms : new ReportUtil().getAllReport(host.app)) {
			// A pushed message's stored address holds the title, a newline, then more text; only
			// the title before the newline is kept.
			titles.add(sms.getaddress().substring(0, sms.getaddress().indexOf("\n")));
		}
		return titles;
	}

	@Test
	public void startShowsTheSystemTabWithUnreadBadgesAndTheTitleBarClosesIt() throws Exception {
		host.push(2, "系统一", "2026-12-01 08:30", "<p>维护</p>");
		host.push(2, "系统二", "2026-12-02 09:00", "<p>升级</p>");
		host.push(1, "商家一", "2026-12-02 10:00", "<p>优惠</p>");

		MainListActivity list = start(-1);

		// With no loadnomsg extra the system tab is shown.
		assertEquals(2, list.getNeededSmsType());
		// Rows run newest first: 系统二, pushed with the later time, comes before 系统一.
		assertEquals(Arrays.asList("系统二|升级", "系统一|维护"), AppHost.rows(list));
		assertEquals("2", badge(list, R.id.sysunreadcount));
		assertEquals("1", badge(list, R.id.cusunreadcount));
		assertEquals("", badge(list, R.id.posunreadcount));
		// 3 = 2 unread system messages + 1 unread business message.
		assertEquals(3, refs().getInt("unreadCount", -1));
		// Clicking the title bar view finishes the activity.
		list.findViewById(R.id.abc).performClick();
		assertTrue(list.isFinishing());
	}

	@Test
	public void loadnomsgOpensAnotherTabAndAnEmptyTabShowsNoMessages() throws Exception {
		host.push(2, "系统一", "2026-12-01 08:30", "<p>维护</p>");

		MainListActivity list = start(3);

		assertEquals(3, list.getNeededSmsType());
		// null means the "no messages" view replaced the list; rows() has already checked its
		// text.
		assertNull(AppHost.rows(list));
		// The badges still count the other tabs even though tab 3 is empty.
		assertEquals("1", badge(list, R.id.sysunreadcount));
		list.onBackPressed();
		assertTrue(list.isFinishing());
	}

	@Test
	public void aStoredTitleWithoutANewlineIsShownWhole() throws Exception {
		// Rows written straight into msg_data with no newline in the address. Per the assertions,
		// the net_typeN prefix is cut from the displayed title. The type 3 row shows its title as
		// both title and text, and the type 6 row lands under the system tab with empty text.
		for (String address : new String[] { "net_type3停车场", "net_type6request违章查询" }) {
			new DatabaseHelper(host.app).getWritableDatabase().execSQL(
					"INSERT INTO msg_data (body,address,date) VALUES (?, ?, ?)",
					new Object[] { "正文", address, "2026-12-01 08:00" });
		}

		MainListActivity list = start(3);
		assertEquals(Arrays.asList("停车场|停车场"), AppHost.rows(list));
		list.findViewById(R.id.sysListBtn).performClick();
		assertEquals(Arrays.asList("违章查询|"), AppHost.rows(list));
	}

	@Test
	public void tabButtonsAndSwipesShowThatTypesRows() throws Exception {
		host.push(2, "系统一", "2026-12-01 08:30", "<p>维护</p>");
		host.push(1, "商家一", "2026-12-02 10:00", "<p>优惠</p>");
		host.pushPosition("PUSHPOSMESSAGE", "推荐", "酒家", "13800138000");
		MainListActivity list = start(-1);

		list.findViewById(R.id.cusListBtn).performClick();
		assertEquals(Arrays.asList("商家一|优惠"), AppHost.rows(list));
		// A leftward swipe (300 to 20) moves one tab right, from business (1) to position (3);
		// rightward swipes step back through 1 to 2, and another rightward swipe stays on 2, the
		// left end.
		AppHost.swipe(list, 300, 20);
		assertEquals(3, list.getNeededSmsType());
		// Only the title of the position row is checked.
		assertEquals("推荐", AppHost.rows(list).get(0).split("\\|")[0]);
		AppHost.swipe(list, 20, 300);
		assertEquals(Arrays.asList("商家一|优惠"), AppHost.rows(list));
		AppHost.swipe(list, 20, 300);
		assertEquals(Arrays.asList("系统一|维护"), AppHost.rows(list));
		AppHost.swipe(list, 20, 300);
		assertEquals(2, list.getNeededSmsType());
		list.findViewById(R.id.positionListBtn).performClick();
		assertEquals(3, list.getNeededSmsType());
	}

	@Test
	public void deletingSelectedRowsRemovesThemFromTheListTheStoreAndTheCounts() throws Exception {
		host.push(2, "系统一", "2026-12-01 08:30", "<p>一</p>");
		host.push(2, "系统二", "2026-12-02 09:00", "<p>二</p>");
		host.push(2, "系统三", "2026-12-03 09:00", "<p>三</p>");
		MainListActivity list = start(-1);

		// This button enters selection mode and shows the delete bar.
		list.findViewById(R.id.deleteonmessager).performClick();
		assertEquals(View.VISIBLE, list.findViewById(R.id.deltebar).getVisibility());
		AppHost.tapRow(list, 0);
		AppHost.tapRow(list, 2);
		// Tapping rows 0 and 2 in selection mode selects them, so the counter shows 2.
		assertEquals("2", ((TextView) list.findViewById(R.id.deletecount)).getText().toString());
		list.findViewById(R.id.surebtn).performClick();
		// The delete runs off the main thread, so the test waits until DeleteTask.IsDeleteTask is
		// false and one row is left.
		AppHost.waitFor(() -> !DeleteTask.IsDeleteTask && AppHost.rows(list).size() == 1);

		assertEquals(Arrays.asList("系统二|二"), AppHost.rows(list));
		assertEquals(Arrays.asList("系统二"), stored());
		assertEquals("1", badge(list, R.id.sysunreadcount));
		// 3 unread system messages - 2 deleted = 1.
		assertEquals(1, refs().getInt("sysunread_smscouts", -1));
		Intent done = lastBroadcast("complete_delete_action");
		// The broadcast carries the unread total across tabs, which here is the one system message
		// left.
		assertEquals(1, done.getIntExtra("unreadSmscounts", -1));
		assertEquals(View.INVISIBLE, list.findViewById(R.id.deltebar).getVisibility());
	}

	@Test
	public void selectAllTogglesAndCancelLeavesEveryMessage() throws Exception {
		host.push(2, "系统一", "2026-12-01 08:30", "<p>一</p>");
		host.push(2, "系统二", "2026-12-02 09:00", "<p>二</p>");
		MainListActivity list = start(-1);
		list.findViewById(R.id.deleteonmessager).performClick();
		TextView count = (TextView) list.findViewById(R.id.deletecount);

		// The first click on checkbtn selects all rows and enables surebtn; the second clears the
		// selection, hides the counter and disables surebtn.
		list.findViewById(R.id.checkbtn).performClick();
		assertEquals("2", count.getText().toString());
		assertTrue(list.findViewById(R.id.surebtn).isEnabled());
		list.findViewById(R.id.checkbtn).performClick();
		assertEquals(View.INVISIBLE, count.getVisibility());
		assertFalse(list.findViewById(R.id.surebtn).isEnabled());
		AppHost.tapRow(list, 1);
		AppHost.tapRow(list, 1);
		// Tapping the same row twice selects and then unselects it, so nothing is selected.
		assertFalse(list.findViewById(R.id.surebtn).isEnabled());
		AppHost.tapRow(list, 1);
		// negviter leaves selection mode with row 1 still selected; nothing is deleted and the
		// title bar comes back.
		list.findViewById(R.id.negviter).performClick();

		assertEquals(View.VISIBLE, list.findViewById(R.id.abc).getVisibility());
		assertEquals(Arrays.asList("系统二|二", "系统一|一"), AppHost.rows(list));
		assertEquals(Arrays.asList("系统二", "系统一"), stored());
		assertEquals("2", badge(list, R.id.sysunreadcount));
	}

	@Test
	public void clearingATabAsksFirstThenDeletesEveryMessageOfThatType() throws Exception {
		host.push(2, "系统一", "2026-12-01 08:30", "<p>一</p>");
		host.push(2, "系统二", "2026-12-02 09:00", "<p>二</p>");
		host.push(1, "商家一", "2026-12-02 10:00", "<p>优惠</p>");
		MainListActivity list = start(-1);

		list.findViewById(R.id.alldeletemessager).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// On the system tab the confirmation asks with the xitong1 string.
		assertEquals(list.getString(R.string.xitong1), shadowOf(ask).getMessage().toString());
		// The negative button deletes nothing, so both system rows stay.
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertEquals(2, AppHost.rows(list).size());

		list.findViewById(R.id.alldeletemessager).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waits until the emptied tab shows the "no messages" view.
		AppHost.waitFor(() -> AppHost.rows(list) == null);

		assertEquals(Arrays.asList("商家一"), stored());
		assertEquals("", badge(list, R.id.sysunreadcount));
		assertEquals("1", badge(list, R.id.cusunreadcount));
		assertEquals(0, refs().getInt("system_count", -1));
		// Only the business message remains unread, so the total is 1.
		assertEquals(1, lastBroadcast("complete_delete_action").getIntExtra("unreadSmscounts", -1));
	}

	/**
	 * Latest broadcast with that action, or null when none was sent.
	 */
	private Intent lastBroadcast(String action) {
		Intent last = null;
		for (Intent intent : shadowOf(host.app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				last = intent;
			}
		}
		return last;
	}
}
