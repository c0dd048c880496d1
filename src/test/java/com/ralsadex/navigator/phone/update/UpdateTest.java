/*
 * Tests the update check against a local UpdateServer whose address is placed in the UPDATE_URL
 * system setting. The server names a version code and serves a small package. check() runs
 * UpdateTask directly and waits for its listener, while the start-up tests open MainListActivity
 * and watch for an installer intent.
 */
package com.ralsadex.navigator.phone.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.ralsadex.navigator.AppHost;
import com.ralsadex.navigator.msgbox.MainListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import standin.UpdateServer;

/** The update check at start. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private static final byte[] APK = { 'P', 'K', 3, 4 };
	private AppHost host;
	private UpdateServer server;

	@Before
	public void setUp() {
		host = new AppHost();
	}

	@After
	public void tearDown() {
		if (server != null) {
			server.stop();
		}
	}

	private void serve(int versionCode) throws Exception {
		server = new UpdateServer(versionCode, "1." + versionCode, APK);
		// UpdateTask takes its version URL from this setting.
		Settings.System.putString(host.app.getContentResolver(), UpdateTask.UPDATE_URL, server.versionUrl());
	}

	/** What a check reports: the version the server named and whether it is newer, or null. */
	private String check() throws Exception {
		// A one-element array, because the lambda cannot assign a local variable. It stays null if
		// the listener does not fire within two seconds.
		final String[] answer = new String[1];
		UpdateTask task = new UpdateTask(host.app);
		task.setOnCheckVerListener((version, newer) -> answer[0] = version.getVersionCode() + " " + newer);
		task.doUpdateTask();
		// Idles the main looper every 10 ms so that results posted back from the background work
		// get delivered.
		long end = System.currentTimeMillis() + 2000;
		while (answer[0] == null && System.currentTimeMillis() < end) {
			AppHost.idle();
			Thread.sleep(10);
		}
		return answer[0];
	}

	@Test
	public void aNewerVersionAtStartIsDownloadedAndHandedToTheInstaller() throws Exception {
		serve(2);

		AppHost.open(MainListActivity.class, new Intent(host.app, MainListActivity.class));
		AppHost.waitFor(() -> shadowOf(host.app).peekNextStartedActivity() != null);

		Intent install = shadowOf(host.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer receives a file URI whose contents must equal the bytes the server served.
		assertArrayEquals(APK, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void onlyAHigherVersionCodeIsNewer() throws Exception {
		serve(1);
		// Version 1 is reported but not newer, while version 2 is newer.
		assertEquals("1 false", check());
		server.stop();
		serve(2);
		assertEquals("2 true", check());
	}

	@Test
	public void withoutASettingOrAServerNothingHappens() throws Exception {
		assertNull(check());
		// Binding port 0 and then closing the socket leaves a local port with nothing listening,
		// so the request is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		Settings.System.putString(host.app.getContentResolver(), UpdateTask.UPDATE_URL,
				"http://127.0.0.1:" + closed.getLocalPort() + "/version");
		assertNull(check());

		AppHost.open(MainListActivity.class, new Intent(host.app, MainListActivity.class));
		// Gives the start-up check time to fail. Afterwards no installer has been started and no
		// package file has been written.
		Thread.sleep(300);
		AppHost.idle();
		assertNull(shadowOf(host.app).getNextStartedActivity());
		assertFalse(host.app.getFileStreamPath(UpdateMgr.APK_NAME).exists());
	}
}
