package com.ralsadex.navigator.phone.update;

import android.content.Context;
import android.os.AsyncTask;
import android.provider.Settings;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the update server (Settings.System "update_url") for the newest version off the UI thread
 * and tells the listener on it whether that version is newer than the installed one. Without the
 * setting, or without an answer, the listener hears nothing.
 */
public class UpdateTask {
	private static final String TAG = "msg_UpdateTask";
	public static final String UPDATE_URL = "update_url";

	public interface OnCheckVerListener {
		void onCheck(AppVersion newVersion, boolean hasNewVersion);
	}

	private Context mContext;
	private OnCheckVerListener mListener;

	public UpdateTask(Context context) {
		mContext = context;
	}

	public void setOnCheckVerListener(OnCheckVerListener listener) {
		mListener = listener;
	}

	public void doUpdateTask() {
		final String url = Settings.System.getString(mContext.getContentResolver(), UPDATE_URL);
		// An empty setting counts as none and skips the check.
		if (url == null || url.length() == 0) {
			Log.d(TAG, "no update_url, no check");
			return;
		}
		new AsyncTask<Void, Void, AppVersion>() {
			@Override
			protected AppVersion doInBackground(Void... params) {
				try {
					return new AppVersion(new String(read(url), "UTF-8"));
				} catch (Exception e) {
					Log.e(TAG, "update check failed: " + e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(AppVersion version) {
				// The listener is read when the answer arrives, so one set after doUpdateTask but
				// before the answer still hears it.
				if (version == null || mListener == null) {
					return;
				}
				// If the package info cannot be read, the installed version stays 0 and any
				// versionCode above 0 counts as newer.
				int installed = 0;
				try {
					installed = mContext.getPackageManager().getPackageInfo(
							mContext.getPackageName(), 0).versionCode;
				} catch (Exception e) {
					Log.e(TAG, "no package info: " + e);
				}
				Log.d(TAG, "newest version " + version.getVersionName() + ", installed " + installed);
				// Only a strictly higher code counts as new: a server code of 2 with 2 installed
				// gives false.
				mListener.onCheck(version, version.getVersionCode() > installed);
			}
		}.execute();
	}

	/**
	 * The whole body of an HTTP GET; an answer other than 200 throws.
	 */
	static byte[] read(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// 5 s to connect and 10 s for each read, so a stalled server fails instead of blocking the
		// task.
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(10000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode() + " from " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Reads until end of stream; the whole body is held in memory.
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			// Runs on every path, including a non-200 answer.
			conn.disconnect();
		}
	}
}
