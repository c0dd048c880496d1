/*
 * Exercises the popup that a pushed position message opens. A helper pushes the message through
 * AppHost, takes the activity intent that the push started and builds OperatorPushDialog from it.
 * The navigation app's state is simulated by the integer guid_status in the ref.dat preferences,
 * which the tests rewrite between clicks. Results are read from the popup's views, the latest
 * toast, the navigation broadcasts, the favourites and the packets sent over TSP. Several steps
 * happen after delays, so the tests poll with AppHost.waitFor or sleep before idling.
 */
package com.ralsadex.navigator.netserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.ralsadex.navigator.AppHost;
import com.ralsadex.navigator.msgbox.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The popup that ParseMessageService opens for a position push. */
@RunWith(RobolectricTestRunner.class)
public class PositionPopupTest {
	private AppHost host;

	@Before
	public void setUp() {
		host = new AppHost();
	}

	/** Pushes a position message and opens the popup the service starts. */
	private OperatorPushDialog popup(String cid, String phnum) throws Exception {
		host.pushPosition(cid, "推荐餐厅", "海景酒家", phnum);
		// The next started activity must be the popup. It is built from that intent, so the fields
		// it shows come from the push.
		Intent started = shadowOf(host.app).getNextStartedActivity();
		assertEquals(OperatorPushDialog.class.getName(), started.getComponent().getClassName());
		// setup() runs create, start and resume, and the idle then runs whatever the popup posted
		// while starting.
		OperatorPushDialog popup = Robolectric.buildActivity(OperatorPushDialog.class, started).setup().get();
		AppHost.idle();
		return popup;
	}

	private void guidStatus(int status) {
		// commit() writes synchronously, so the popup sees the new status the next time it reads
		// it.
		host.app.getSharedPreferences("ref.dat", Context.MODE_PRIVATE).edit().putInt("guid_status", status).commit();
	}

	private static String text(OperatorPushDialog popup, int id) {
		return ((TextView) popup.findViewById(id)).getText().toString();
	}

	private String toast() {
		View view = ShadowToast.getLatestToast().getView();
		// The latest toast may use either of two layouts. The text is read from toasttext when the
		// view holds one, and from feedbacktext otherwise.
		return ((TextView) view.findViewById(view.findViewById(R.id.toasttext) != null ? R.id.toasttext : R.id.feedbacktext))
				.getText().toString();
	}

	/** The gps extra of each navigation broadcast with this action. */
	private List<String> sent(String action) {
		// Keeps the extras in the order they were sent, so a one-item list also proves that only
		// one broadcast went out.
		List<String> gps = new java.util.ArrayList<String>();
		for (Intent intent : shadowOf(host.app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				gps.add(intent.getStringExtra("gps"));
			}
		}
		return gps;
	}

	@Test
	public void aPositionPushOpensThePopupWhoseCountdownNavigatesByItself() throws Exception {
		host.installNavigation();
		guidStatus(0);
		OperatorPushDialog popup = popup("PUSHPOSMESSAGE", "0755-1234 13800138000");

		assertEquals("推荐餐厅", text(popup, R.id.title));
		assertEquals("海景酒家", text(popup, R.id.text1));
		assertEquals("北纬 22.54", text(popup, R.id.text2_lat));
		assertEquals("东经 114.05", text(popup, R.id.text2_lon));
		assertEquals("深南大道1号", text(popup, R.id.text4));
		assertEquals("深圳", text(popup, R.id.text5));
		assertEquals("0755-1234", text(popup, R.id.text3));
		assertEquals("13800138000", text(popup, R.id.text3_1));
		// With status 0 the navigate button first counts down, labelled 导航( followed by the count,
		// and nothing is sent yet.
		AppHost.waitFor(() -> text(popup, R.id.guidbutton2).startsWith("导航("));
		assertTrue(sent("APP_TO_NAVI_GPS_ONEKEYNAVI").isEmpty());

		AppHost.waitFor(() -> !sent("APP_TO_NAVI_GPS_ONEKEYNAVI").isEmpty());
		// When the countdown ends, the popup sends longitude, latitude, name and 0 joined by
		// commas, and the label goes back to plain 导航.
		assertEquals(Arrays.asList("114.05,22.54,海景酒家,0"), sent("APP_TO_NAVI_GPS_ONEKEYNAVI"));
		assertEquals("导航", text(popup, R.id.guidbutton2));
	}

	@Test
	public void navigateAndSeeOnMapFollowTheNavigationStatus() throws Exception {
		host.installNavigation();
		OperatorPushDialog popup = popup("pushsharepos", "13800138000");

		guidStatus(1);
		// Status 1 lets see-on-map send only longitude and latitude, while status 2 refuses
		// navigation with the gpsUnact toast.
		popup.findViewById(R.id.operatorpush_seemap).performClick();
		assertEquals(Arrays.asList("114.05,22.54"), sent("APP_TO_NAVI_GPS_OPENMAP"));
		guidStatus(2);
		popup.findViewById(R.id.operatorpush_navigation).performClick();
		assertEquals(popup.getString(R.string.gpsUnact), toast());
		assertTrue(sent("APP_TO_NAVI_GPS_ONEKEYNAVI").isEmpty());

		guidStatus(9);
		// Status 9 makes navigation wait: after 1.5 seconds nothing has been sent. Switching to
		// status 0 lets the waiting request go out.
		popup.findViewById(R.id.operatorpush_navigation).performClick();
		Thread.sleep(1500);
		AppHost.idle();
		assertTrue(sent("APP_TO_NAVI_GPS_ONEKEYNAVI").isEmpty());
		guidStatus(0);
		AppHost.waitFor(() -> !sent("APP_TO_NAVI_GPS_ONEKEYNAVI").isEmpty());
		assertEquals(Arrays.asList("114.05,22.54,海景酒家,0"), sent("APP_TO_NAVI_GPS_ONEKEYNAVI"));

		// With no status stored, see-on-map fails with the failact toast after a wait, and no
		// second map broadcast is sent.
		host.app.getSharedPreferences("ref.dat", Context.MODE_PRIVATE).edit().remove("guid_status").commit();
		popup.findViewById(R.id.operatorpush_seemap).performClick();
		AppHost.waitFor(() -> ShadowToast.getLatestToast() != null && toast().equals(popup.getString(R.string.failact)));
		assertEquals(1, sent("APP_TO_NAVI_GPS_OPENMAP").size());
	}

	@Test
	public void aWaitClosedWithBackAndStartedAgainFailsOnce() throws Exception {
		host.installNavigation();
		OperatorPushDialog popup = popup("pushsharepos", "13800138000");
		guidStatus(9);

		popup.findViewById(R.id.operatorpush_navigation).performClick();
		// Cancelling the wait dialog, as the back key does, and then clicking again must end in
		// exactly one failact toast once the waits run out, not one toast per click.
		ShadowDialog.getLatestDialog().cancel();
		popup.findViewById(R.id.operatorpush_navigation).performClick();
		AppHost.waitFor(() -> ShadowToast.shownToastCount() > 0);
		Thread.sleep(2500);
		AppHost.idle();

		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(popup.getString(R.string.failact), toast());
	}

	@Test
	public void withoutTheNavigationAppItsButtonsSayItIsNotInstalled() throws Exception {
		// installNavigation is not called here, so both navigate and collect answer with
		// uninstall, and nothing is sent or saved.
		guidStatus(0);
		OperatorPushDialog popup = popup("pushsharepos", "13800138000");

		popup.findViewById(R.id.operatorpush_navigation).performClick();
		assertEquals(popup.getString(R.string.uninstall), toast());
		popup.findViewById(R.id.operatorpush_collect).performClick();
		assertEquals(popup.getString(R.string.uninstall), toast());
		assertTrue(sent("APP_TO_NAVI_GPS_ONEKEYNAVI").isEmpty());
		assertTrue(host.favorites.favorites.isEmpty());
	}

	@Test
	public void aFavouriteIsSavedUntilTheNavigationAppIsFull() throws Exception {
		host.installNavigation();
		OperatorPushDialog popup = popup("pushsharepos", "13800138000");

		// Status 9 answers with acting and status 1 with uninstallMap, and neither status saves
		// anything.
		guidStatus(9);
		popup.findViewById(R.id.operatorpush_collect).performClick();
		assertEquals(popup.getString(R.string.acting), toast());
		guidStatus(1);
		popup.findViewById(R.id.operatorpush_collect).performClick();
		assertEquals(popup.getString(R.string.uninstallMap), toast());
		assertTrue(host.favorites.favorites.isEmpty());

		guidStatus(0);
		popup.findViewById(R.id.operatorpush_collect).performClick();
		assertEquals(popup.getString(R.string.success), toast());
		// A saved favourite holds the coordinates as one label, followed by name, phone, address
		// and area.
		assertEquals(Arrays.asList("北纬22.54 东经114.05", "海景酒家", "13800138000", "深南大道1号", "深圳"),
				Arrays.asList(host.favorites.favorites.get(0)));
		// Of two more clicks only one is saved; the last is refused with storeUp, which leaves two
		// favourites.
		popup.findViewById(R.id.operatorpush_collect).performClick();
		popup.findViewById(R.id.operatorpush_collect).performClick();
		assertEquals(popup.getString(R.string.storeUp), toast());
		assertEquals(2, host.favorites.favorites.size());
	}

	@Test
	public void aNumberIsCalledOverBluetoothOnlyWithAConnectedPhone() throws Exception {
		// The first of the two numbers is the one called, and the extra drops its dash, so
		// 0755-1234 becomes 07551234.
		OperatorPushDialog popup = popup("pushsharepos", "0755-1234;13800138000");

		popup.findViewById(R.id.text3).performClick();
		assertEquals(popup.getString(R.string.bluetooth_no_connect), toast());
		// Before this setting the tap only showed bluetooth_no_connect. A bt_group of car in
		// system settings lets the call go out.
		Settings.System.putString(host.app.getContentResolver(), "bt_group", "car");
		popup.findViewById(R.id.text3).performClick();

		// The call request is taken as the last broadcast sent.
		Intent call = shadowOf(host.app).getBroadcastIntents().get(shadowOf(host.app).getBroadcastIntents().size() - 1);
		assertEquals("com.ralsadex.navigator.btservice.action.CALL", call.getAction());
		assertEquals("07551234", call.getStringExtra("number"));
		assertEquals("海景酒家", call.getStringExtra("call_to"));
	}

	@Test
	public void aSharedPositionIsAcknowledgedOverTspAndIgnoreClosesWithANote() throws Exception {
		OperatorPushDialog popup = popup("pushsharepos", "13800138000");

		// Opening a shared position sends TSP a result packet for appid 1007. It echoes the cid
		// with an r_ prefix and carries type 3. The iq id is q plus a number, so the packet is
		// matched by a pattern.
		assertEquals("1007", host.tsp.packets.get(0)[0]);
		assertTrue(host.tsp.packets.get(0)[1].matches(
				"<iq id=\"q\\d+\" type=\"result\"><sct cid=\"r_pushsharepos\" appid=\"1007\" xmlns=\"tcl:tsp\"><type>3</type></sct></iq>"));
		assertEquals(View.GONE, popup.findViewById(R.id.linerow23_1).getVisibility());
		// Ignore finishes the popup and shows the savemessage_centre toast.
		popup.findViewById(R.id.operatorpush_ignore).performClick();
		assertTrue(popup.isFinishing());
		assertEquals(popup.getString(R.string.savemessage_centre), toast());
	}

	@Test
	public void aCarGroupDestinationHidesAddressAreaAndPhones() throws Exception {
		// A car-group destination arrives as a raw TSP packet. The popup shows a fixed title and
		// the sender's name, and takes latitude from py. It hides phone, address and area, and
		// ignoring it shows no toast.
		host.deliver("com.ralsadex.tsp.PUSH_1007", null, "g1", null, "<iq id=\"q9\"><sct cid=\"cargroupnavichanged\""
				+ " appid=\"1007\"><name>老王</name><nname>车队</nname><px>113.9</px><py>22.5</py></sct></iq>");
		OperatorPushDialog popup = Robolectric.buildActivity(OperatorPushDialog.class,
				shadowOf(host.app).getNextStartedActivity()).setup().get();

		assertEquals("队长车队带设目的地", text(popup, R.id.title));
		assertEquals("老王", text(popup, R.id.text1));
		assertEquals("北纬 22.5", text(popup, R.id.text2_lat));
		assertEquals(View.INVISIBLE, popup.findViewById(R.id.text3).getVisibility());
		assertEquals(View.INVISIBLE, popup.findViewById(R.id.text4).getVisibility());
		assertFalse(popup.findViewById(R.id.text5).isShown());
		popup.findViewById(R.id.operatorpush_ignore).performClick();
		assertNull(ShadowToast.getLatestToast());
	}
}
