/*
 * Checks how pushed TSP messages are handled from delivery to display. Each test delivers a
 * broadcast through AppHost whose action names the app id, together with a cid, a tid and an XML
 * body. It then reads what was stored through ReportUtil, what an open list shows, the unread
 * count in ref.dat, and the acknowledgements AppHost records. The cases are system and position
 * messages, duplicate tids, refused writes, answer packets, the per-type limit and the battery
 * reminder notification.
 */
package com.ralsadex.navigator.netserver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ralsadex.navigator.AppHost;
import com.ralsadex.navigator.msgbox.DataSourceMgr;
import com.ralsadex.navigator.msgbox.MainListActivity;
import com.ralsadex.navigator.msgbox.R;
import com.ralsadex.navigator.pojo.DatabaseHelper;
import com.ralsadex.navigator.pojo.ReportUtil;
import com.ralsadex.navigator.pojo.Sms;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Pushes from the TSP are stored, shown, acknowledged; the battery reminder. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * A system message body with title, time and content; the content sits in CDATA, so its <p>
	 * markup is stored as it is.
	 */
	private static final String SYSTEM = "<SCT><title>系统通知</title><time>2026-12-01 08:30</time>"
			+ "<cont><![CDATA[<p>维护</p>]]></cont></SCT>";
	private AppHost host;

	@Before
	public void setUp() {
		host = new AppHost();
	}

	/** Each stored message as its type and address (title and text). */
	private List<String> stored() {
		List<String> rows = new ArrayList<String>();
		for (Sms sms : new ReportUtil().getAllReport(host.app)) {
			rows.add(sms.getType() + ":" + sms.getaddress());
		}
		return rows;
	}

	@Test
	public void aPushIsStoredShownOnTheOpenListAndAcknowledged() throws Exception {
		MainListActivity list = AppHost.open(MainListActivity.class, new Intent(host.app, MainListActivity.class)).get();
		// The list is opened before the push, so the update has to reach an activity that is
		// already showing.
		assertNull(AppHost.rows(list));

		host.deliver("com.ralsadex.tsp.PUSH_1002", "PUSHSYSMESSAGE", "t1", "1002", SYSTEM);

		assertEquals(Arrays.asList("2:系统通知\n<p>维护</p>"), stored());
		// The body puts the time between the title and the content.
		assertEquals("系统通知\n2026-12-01 08:30\n<p>维护</p>", new ReportUtil().getAllReport(host.app).get(0).getbody());
		// The list row shows the title and the text without the markup.
		assertEquals(Arrays.asList("系统通知|维护"), AppHost.rows(list));
		assertEquals("1", ((android.widget.TextView) list.findViewById(R.id.sysunreadcount)).getText().toString());
		assertEquals(1, host.app.getSharedPreferences("ref.dat", Context.MODE_PRIVATE).getInt("sysunread_smscouts", -1));
		assertEquals(1, host.ack.acks.size());
		// The acknowledgement carries app id, cid, tid and an empty last field; position pushes
		// put 1 in that field.
		assertArrayEquals(new String[] { "1002", "PUSHSYSMESSAGE", "t1", "" }, host.ack.acks.get(0));
	}

	@Test
	public void aPushThatCannotBeStoredPublishesNothing() throws Exception {
		host.deliver("com.ralsadex.tsp.PUSH_1002", "PUSHSYSMESSAGE", "t1", "1002", SYSTEM);
		// The store refuses every further row, as a full disk does.
		new DatabaseHelper(host.app).getWritableDatabase().execSQL(
				"CREATE TRIGGER full BEFORE INSERT ON msg_data BEGIN SELECT RAISE(ABORT, 'full'); END");

		// Storing this second push fails, so neither the in-memory list nor the unread count may
		// grow.
		host.deliver("com.ralsadex.tsp.PUSH_1002", "PUSHSYSMESSAGE", "t2", "1002", SYSTEM.replace("系统通知", "新通知"));

		assertEquals(1, DataSourceMgr.getInstance().getNeededTypeSms(Sms.TYPE_NET_SYSTEM_SMS).size());
		assertEquals(1, host.app.getSharedPreferences("ref.dat", Context.MODE_PRIVATE).getInt("sysunread_smscouts", -1));
	}

	@Test
	public void aRepeatedTidIsDroppedAndTheActionGivesTheType() throws Exception {
		// The second delivery with tid t1 is neither stored nor acknowledged. The type follows the
		// action and not the cid: PUSH_1001 gives 1 and PUSH_1002 gives 2.
		host.deliver("com.ralsadex.tsp.PUSH_1001", "PUSHSYSMESSAGE", "t1", "1001", SYSTEM);
		host.deliver("com.ralsadex.tsp.PUSH_1001", "PUSHSYSMESSAGE", "t1", "1001", SYSTEM);
		host.deliver("com.ralsadex.tsp.PUSH_1002", "PUSHSYSMESSAGE", "t2", "1002", SYSTEM);

		assertEquals(Arrays.asList("2:系统通知\n<p>维护</p>", "1:系统通知\n<p>维护</p>"), stored());
		assertEquals(2, host.ack.acks.size());
	}

	@Test
	public void aPositionPushKeepsItsFieldsAndIsAcknowledgedAsPosition() throws Exception {
		host.pushPosition("PUSHPOSMESSAGE", "推荐", "酒家", "13800138000");

		Sms sms = new ReportUtil().getAllReport(host.app).get(0);
		assertEquals(Sms.TYPE_NET_POSITION_SMS, sms.getType());
		// The address puts each labelled field on its own line, while the body joins title, time,
		// name and the labelled fields with *.
		assertEquals("推荐\n酒家\n东经：114.05\n北纬：22.54\n地址：深南大道1号\n地区：深圳\n电话：13800138000", sms.getaddress());
		assertEquals("推荐*2026-12-01 10:00*酒家*东经：114.05*北纬：22.54*地址：深南大道1号*地区：深圳*电话：13800138000",
				sms.getbody());
		assertEquals(Arrays.asList("1007", "PUSHPOSMESSAGE", "1"),
				Arrays.asList(host.ack.acks.get(0)[0], host.ack.acks.get(0)[1], host.ack.acks.get(0)[3]));
	}

	@Test
	public void aPositionPushOfType2IsNotStoredAndOneWithoutATypeIsStoredAndAcknowledged() throws Exception {
		// A position packet with no cid or app id passed separately. With type 2 it stays out of
		// the store yet is still acknowledged, as the total of two acks after the second delivery
		// shows.
		String position = "<iq id=\"q7\"><sct cid=\"PUSHPOSMESSAGE\" appid=\"1007\"><title>导航下发</title>"
				+ "<pname>酒家</pname><px>114.05</px><py>22.54</py><type>2</type></sct></iq>";
		host.deliver("com.ralsadex.tsp.PUSH_1007", null, "t7", null, position);
		assertEquals(new ArrayList<String>(), stored());

		host.deliver("com.ralsadex.tsp.PUSH_1007", null, "t8", null, position.replace("<type>2</type>", ""));
		assertEquals(Sms.TYPE_NET_POSITION_SMS, new ReportUtil().getAllReport(host.app).get(0).getType());
		assertEquals(2, host.ack.acks.size());
	}

	@Test
	public void aTspAnswerPacketIsNoPush() throws Exception {
		// A result packet is an answer, not a push, so nothing is stored and no service is
		// started.
		host.deliver("com.ralsadex.tsp.PUSH_1007", null, "t9", null,
				"<iq id=\"q1\" type=\"result\"><sct cid=\"r_pushsharepos\" appid=\"1007\"></sct></iq>");

		assertEquals(new ArrayList<String>(), stored());
		assertNull(shadowOf(host.app).getNextStartedService());
	}

	@Test
	public void pastThreeHundredStoredTheOldestOfTheTypeGoes() throws Exception {
		host.deliver("com.ralsadex.tsp.PUSH_1002", "PUSHSYSMESSAGE", "t1", "1002", SYSTEM.replace("系统通知", "最旧"));
		host.deliver("com.ralsadex.tsp.PUSH_1001", "PUSHSYSMESSAGE", "t2", "1001", SYSTEM.replace("系统通知", "商家"));
		// Sets the stored count of system messages to 300. The next type 2 push then removes the
		// oldest type 2 row, the type 1 row stays, and the count remains 300.
		host.app.getSharedPreferences("ref.dat", Context.MODE_PRIVATE).edit().putInt("system_count", 300).commit();

		host.deliver("com.ralsadex.tsp.PUSH_1002", "PUSHSYSMESSAGE", "t3", "1002", SYSTEM.replace("系统通知", "最新"));
		AppHost.waitFor(() -> stored().size() == 2);

		assertEquals(Arrays.asList("2:最新\n<p>维护</p>", "1:商家\n<p>维护</p>"), stored());
		assertEquals(300, host.app.getSharedPreferences("ref.dat", Context.MODE_PRIVATE).getInt("system_count", -1));
	}

	@Test
	public void theBatteryReminderPostsANotificationThatOpensTheList() throws Exception {
		// The battery reminder posts one notification whose content intent opens the message list,
		// and it is stored as type 2.
		host.deliver("com.ralsadex.tsp.PUSH_1002", "REMINDBATTERYFEED", "t1", "1002",
				"<SCT><title>电瓶馈电提醒</title><time>2026-12-01 07:00</time><cont>请及时检查</cont></SCT>");

		NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals("爱车馈电警告", posted.get(0).tickerText.toString());
		Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(MainListActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals(Arrays.asList("2:电瓶馈电提醒\n请及时检查"), stored());
	}
}
