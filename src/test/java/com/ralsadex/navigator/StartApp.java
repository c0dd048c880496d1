/*
 * Runs the app once under Robolectric as a manual start. It builds an AppHost with the navigation
 * apps installed and stores an UpdateServer's version URL in system settings under
 * UpdateTask.UPDATE_URL. Then it loads each listed properties file as either an inbox SMS or a
 * broadcast push. After that it opens MainListActivity on the chosen tab, prints that tab's rows,
 * waits for the installer when the server offers a version above 1, and writes the screen as a PNG
 * before stopping the server.
 */
package com.ralsadex.navigator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsadex.navigator.msgbox.MainListActivity;
import com.ralsadex.navigator.msgbox.R;
import com.ralsadex.navigator.phone.update.UpdateTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import standin.UpdateServer;

/**
 * Starts the app on Robolectric as the phone would: `mvn test -Dtest=StartApp
 * -Dsurefire.failIfNoSpecifiedTests=false [-Dfiles=a.properties,b.properties] [-Dtab=0..3]`.
 * A file with an action is a push the TSP broadcasts; one without is an SMS in the phone's
 * inbox (address, body, name for the phone book). It prints the rows of the tab shown and writes
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		AppHost host = new AppHost();
		host.installNavigation();
		// The served version comes from -Dupdate.version and defaults to 1, the same default the
		// wait further down compares against.
		UpdateServer updates = new UpdateServer(Integer.getInteger("update.version", 1), "1.0", new byte[] { 'P', 'K' });
		Settings.System.putString(host.app.getContentResolver(), UpdateTask.UPDATE_URL, updates.versionUrl());
		// With no -Dfiles the property is empty and split yields one empty name, which the blank
		// check skips.
		for (String name : System.getProperty("files", "").split(",")) {
			if (name.trim().length() == 0) {
				continue;
			}
			Properties file = new Properties();
			file.load(new InputStreamReader(new FileInputStream(name.trim()), "UTF-8"));
			if (file.getProperty("action") == null) {
				// The SMS is dated now and stored unread (read = 0).
				host.addSms(file.getProperty("address"), file.getProperty("body"), System.currentTimeMillis(), 0);
				if (file.getProperty("name") != null) {
					// The contact uses the SMS address as its number, so the phone tab can show
					// the name instead.
					host.addContact(file.getProperty("address"), file.getProperty("name"));
				}
			} else {
				host.deliver(file.getProperty("action"), file.getProperty("cid"), file.getProperty("tid"),
						file.getProperty("appid"), file.getProperty("message"));
				// getNextStartedActivity takes the first activity started and not yet taken, and
				// prints null when the push started none.
				System.out.println("delivered " + name + ", opened: " + shadowOf(host.app).getNextStartedActivity());
			}
		}
		Intent start = new Intent(host.app, MainListActivity.class);
		// Without -Dtab the extra is -1.
		start.putExtra("loadnomsg", Integer.getInteger("tab", -1));
		MainListActivity list = AppHost.open(MainListActivity.class, start).get();
		ListView rows = (ListView) list.getContentView().findViewById(R.id.smsList);
		ListAdapter adapter = rows.getAdapter();
		// The adapter can be null; the count is then printed as 0 and the loop below prints
		// nothing.
		System.out.println("tab " + list.getNeededSmsType() + ": " + (adapter == null ? 0 : adapter.getCount()) + " rows");
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, rows);
			System.out.println("  " + text(row, R.id.recipients) + " | " + text(row, R.id.body) + " | " + text(row, R.id.date));
		}
		// A newer version on the update server ends in the installer.
		AppHost.waitFor(() -> Integer.getInteger("update.version", 1) <= 1
				|| shadowOf(host.app).peekNextStartedActivity() != null);
		// Takes the installer activity waited for above, or prints null when the version was 1 or
		// lower and nothing was started.
		System.out.println("opened: " + shadowOf(host.app).getNextStartedActivity());
		View screen = list.getWindow().getDecorView();
		// The decor view's size follows the w800dp-h480dp-land qualifier, and the NATIVE graphics
		// mode makes draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File shot = new File("target/screenshot.png");
		FileOutputStream out = new FileOutputStream(shot);
		// PNG is lossless, so the quality argument of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("screenshot: " + shot.getAbsolutePath());
		updates.stop();
	}

	/**
	 * Text of the TextView with that id inside one row view built by the adapter.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
