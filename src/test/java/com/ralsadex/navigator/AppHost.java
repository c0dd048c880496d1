package com.ralsadex.navigator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract.PhoneLookup;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.navigator.mapabc.location.ISearchService;
import com.ralsadex.navigator.msgbox.DataSourceMgr;
import com.ralsadex.navigator.msgbox.MainListActivity;
import com.ralsadex.navigator.msgbox.R;
import com.ralsadex.navigator.netserver.ParseMessageService;
import com.ralsadex.navigator.netserver.RequstService;
import com.ralsadex.navigator.utils.SmsUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.FavoritesService;
import standin.PhoneBookProvider;
import standin.SmsStoreProvider;
import standin.TspAckConnection;
import standin.TspConnection;

/**
 * The phone around the app, as the app finds it: the SMS store and phone book providers, the TSP
 * connection services and the navigation app's favourites service bound by their actions, the
 * navigation packages, and the TSP broadcasting pushes and starting the services they ask for.
 */
public class AppHost {
	public final Application app = RuntimeEnvironment.getApplication();
	public final TspConnection tsp = new TspConnection();
	public final TspAckConnection ack = new TspAckConnection();
	public final FavoritesService favorites = new FavoritesService(2);

	/**
	 * Static, so tids keep growing across every AppHost in the run and each push gets a fresh
	 * "t<n>".
	 */
	private static int tid = 0;

	public AppHost() {
		// DataSourceMgr is a singleton and deleteids is static, so both outlive a test; clearing
		// them keeps one test's messages and ids out of the next.
		DataSourceMgr.getInstance().clearAllSms();
		SmsUtil.deleteids.clear();
		Robolectric.setupContentProvider(SmsStoreProvider.class, "sms");
		Robolectric.setupContentProvider(PhoneBookProvider.class, "com.android.contacts");
		// Each binding is keyed by the intent's action, so a bindService by that action connects
		// to the binder given here.
		ShadowApplication host = shadowOf(app);
		host.setComponentNameAndServiceForBindServiceForIntent(new Intent(ParseMessageService.INTENT_TSP),
				new ComponentName("com.ralsadex.tsp", "com.ralsadex.tsp.TspService"), tsp);
		host.setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.ralsadex.navigator.connectionService.ITSPConnection"),
				new ComponentName("com.ralsadex.tsp", "com.ralsadex.tsp.ConnectionService"), ack);
		// The favourites service is bound with the interface's class name as its action.
		host.setComponentNameAndServiceForBindServiceForIntent(new Intent(ISearchService.class.getName()),
				new ComponentName("title.navi", "title.navi.SearchService"), favorites);
	}

	/** The navigation apps: com.ralsadex.phonenavi, and title.navi with a launcher activity. */
	public void installNavigation() {
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		PackageInfo phonenavi = new PackageInfo();
		phonenavi.packageName = "com.ralsadex.phonenavi";
		phonenavi.applicationInfo = new ApplicationInfo();
		phonenavi.applicationInfo.packageName = phonenavi.packageName;
		packages.installPackage(phonenavi);
		// title.navi is found through a MAIN/LAUNCHER filter; com.ralsadex.phonenavi exists only
		// as an installed package, with no activity.
		ComponentName navi = new ComponentName("title.navi", "title.navi.NaviActivity");
		packages.addActivityIfNotPresent(navi);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(navi, launcher);
	}

	/** A received SMS in the phone's store. */
	public void addSms(String address, String body, long date, int read) {
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("person", "0");
		values.put("body", body);
		values.put("date", date);
		values.put("read", read);
		// A read value of 0 makes the SMS unread.
		app.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
	}

	public void addContact(String number, String name) {
		ContentValues values = new ContentValues();
		values.put("number", number);
		values.put(PhoneLookup.DISPLAY_NAME, name);
		// Inserted at the same URI that ContactName queries.
		app.getContentResolver().insert(PhoneLookup.CONTENT_FILTER_URI, values);
	}

	/** Broadcasts a push as the TSP does, then runs the services it starts. */
	public void deliver(String action, String cid, String tid, String appid, String message) {
		Intent push = new Intent(action);
		push.putExtra("message", message);
		push.putExtra("cid", cid);
		push.putExtra("tid", tid);
		push.putExtra("appid", appid);
		app.sendBroadcast(push);
		// The receiver runs on the main looper and starts the services, so the looper is idled
		// before they are looked for.
		idle();
		runStartedServices();
	}

	/** A business (type 1) or system (type 2) message pushed by the TSP. */
	public void push(int type, String title, String time, String html) {
		// Type 1 gives action com.ralsadex.tsp.PUSH_1001 and appid 1001. The html sits in CDATA so
		// its tags are not read as XML; html containing "]]>" would end that section early.
		deliver("com.ralsadex.tsp.PUSH_100" + type, "PUSHSYSMESSAGE", "t" + (++tid), "100" + type, "<SCT><title>"
				+ title + "</title><time>" + time + "</time><cont><![CDATA[" + html + "]]></cont></SCT>");
	}

	/** A position message pushed by the TSP. */
	public void pushPosition(String cid, String title, String pname, String phnum) {
		// cid may be passed but appid stays null in the extras; appid 1007 is given inside the
		// message. px 114.05 and py 22.54 are fixed here.
		deliver("com.ralsadex.tsp.PUSH_1007", null, "t" + (++tid), null, "<iq id=\"q" + tid + "\"><sct cid=\""
				+ cid + "\" appid=\"1007\"><title>" + title + "</title><time>2026-12-01 10:00</time><pname>"
				+ pname + "</pname><px>114.05</px><py>22.54</py><pdesc>深南大道1号</pdesc><parea>深圳</parea><phnum>"
				+ phnum + "</phnum><type>1</type></sct></iq>");
	}

	/**
	 * Title and text of each row the list shows, or null when it shows the "no messages" view.
	 */
	public static List<String> rows(MainListActivity list) {
		ViewGroup container = (ViewGroup) list.findViewById(R.id.msgListLayout1);
		// With no rows the first child of the layout is the "no messages" view instead of the
		// content view.
		if (container.getChildAt(0) != list.getContentView()) {
			assertEquals(list.getString(R.string.wusms), ((TextView) container.getChildAt(0)).getText().toString());
			return null;
		}
		ListView listView = (ListView) list.getContentView().findViewById(R.id.smsList);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			// A null convertView builds a fresh row, so every position is rendered, not only those
			// on screen.
			View row = listView.getAdapter().getView(i, null, listView);
			// Each entry reads "title|body"; an empty body gives "title|".
			rows.add(((TextView) row.findViewById(R.id.recipients)).getText() + "|"
					+ ((TextView) row.findViewById(R.id.body)).getText());
		}
		return rows;
	}

	/** A fling across the screen from fromX to toX. */
	public static void swipe(Activity activity, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// Three events 20 ms apart at y 200. For swipe(300, 20) the move lands at x 160 and the
		// fling goes 280 px to the left in 40 ms.
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
		idle();
	}

	public static void tapRow(MainListActivity list, int position) {
		ListView rows = (ListView) list.getContentView().findViewById(R.id.smsList);
		// The row view is built fresh, and its id is the position.
		rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
	}

	public void runStartedServices() {
		ShadowApplication host = shadowOf(app);
		// Drains the queue; services started while one is handled are picked up in a later pass of
		// the same loop.
		for (Intent intent; (intent = host.getNextStartedService()) != null;) {
			// Bound services show here too, without a component.
			String service = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
			if (service.equals(ParseMessageService.class.getName())) {
				// Handled at once on this thread, not on a worker thread.
				Robolectric.buildIntentService(ParseMessageService.class, intent).create().handleIntent();
			} else if (service.equals(RequstService.class.getName())) {
				// As on the phone, the start arguments arrive before the service it binds.
				RequstService requst = Robolectric.buildService(RequstService.class, intent).get();
				requst.onCreate();
				requst.onStartCommand(intent, 0, 1);
			}
			// Lets work the service posted run before the next intent is taken.
			idle();
		}
	}

	/** Opens an activity and waits until the loading dialog it shows has closed. */
	public static <T extends Activity> ActivityController<T> open(Class<T> activity, Intent intent) throws Exception {
		ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
		// Read right after setup, so the latest dialog is the one this activity showed while
		// loading.
		final Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		return controller;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Runs the main looper, its clock keeping pace, until the condition holds (work may finish on
	 * other threads).
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// A 10 s wall-clock limit; each pass advances the looper 10 ms and sleeps 10 ms so other
		// threads get time.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// idleFor moves the looper clock forward, so delayed posts fire as well.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			Thread.sleep(10);
		}
	}
}
