/*
 * Called with a version from the update check. It fetches that version's package in an AsyncTask
 * background step through UpdateTask.read and saves it as a private file under APK_NAME. Back on
 * the UI thread, it starts the package installer on that file. A failed download is only logged,
 * and then no installer starts.
 */
package com.ralsadex.navigator.phone.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Downloads the package of a newer version and hands it to the installer.
 */
public class UpdateMgr {
	private static final String TAG = "msg_UpdateMgr";
	public static final String APK_NAME = "msgbox_update.apk";

	private Context mContext;
	private AppVersion mVersion;

	public UpdateMgr(Context context, AppVersion version) {
		mContext = context;
		mVersion = version;
	}

	public void downloadUpdate() {
		new AsyncTask<Void, Void, File>() {
			@Override
			protected File doInBackground(Void... params) {
				try {
					// The whole package is held in memory before it is written.
					byte[] apk = UpdateTask.read(mVersion.getUrl());
					// World readable, so that the installer may read it.
					FileOutputStream out = mContext.openFileOutput(APK_NAME,
							Context.MODE_WORLD_READABLE);
					out.write(apk);
					out.close();
					return mContext.getFileStreamPath(APK_NAME);
				} catch (Exception e) {
					Log.e(TAG, "download failed: " + e);
					// A null file tells onPostExecute that nothing was saved.
					return null;
				}
			}

			@Override
			protected void onPostExecute(File apk) {
				if (apk != null) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(apk),
							"application/vnd.android.package-archive");
					// Needed because mContext may not be an Activity, and starting one from
					// another context requires a new task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
			}
		}.execute();
	}
}
