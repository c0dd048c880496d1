package com.ralsadex.navigator;

import static org.robolectric.Shadows.shadowOf;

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
import android.provider.ContactsContract.PhoneLookup;

import com.ralsadex.navigator.mapabc.location.ISearchService;
import com.ralsadex.navigator.msgbox.MainListActivity;
import com.ralsadex.navigator.netserver.ParseMessageService;
import com.ralsadex.navigator.netserver.RequstService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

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

	public AppHost() {
		Robolectric.setupContentProvider(SmsStoreProvider.class, "sms");
		Robolectric.setupContentProvider(PhoneBookProvider.class, "com.android.contacts");
		ShadowApplication host = shadowOf(app);
		host.setComponentNameAndServiceForBindServiceForIntent(new Intent(ParseMessageService.INTENT_TSP),
				new ComponentName("com.ralsadex.tsp", "com.ralsadex.tsp.TspService"), tsp);
		host.setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.ralsadex.navigator.connectionService.ITSPConnection"),
				new ComponentName("com.ralsadex.tsp", "com.ralsadex.tsp.ConnectionService"), ack);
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
		app.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
	}

	public void addContact(String number, String name) {
		ContentValues values = new ContentValues();
		values.put("number", number);
		values.put(PhoneLookup.DISPLAY_NAME, name);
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
		idle();
		runStartedServices();
	}

	public void runStartedServices() {
		ShadowApplication host = shadowOf(app);
		for (Intent intent; (intent = host.getNextStartedService()) != null;) {
			// Bound services show here too, without a component.
			String service = intent.getComponent() == null ? "" : intent.getComponent().getClassName();
			if (service.equals(ParseMessageService.class.getName())) {
				Robolectric.buildIntentService(ParseMessageService.class, intent).create().handleIntent();
			} else if (service.equals(RequstService.class.getName())) {
				Robolectric.buildService(RequstService.class, intent).create()
						.startCommand(0, 1);
			}
			idle();
		}
	}

	/** Opens the list and waits until the loading dialog has closed. */
	public static MainListActivity startList(Intent intent) throws Exception {
		MainListActivity list = Robolectric.buildActivity(MainListActivity.class, intent).setup().get();
		final Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		return list;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (work may finish on other threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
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
