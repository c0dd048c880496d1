/*
 * Application subclass that stores itself in the static instance field during onCreate, so code
 * without a Context can reach it.
 */
package com.ralsadex.navigator.utils;

import android.app.Application;
import android.util.Log;

public class SmsApplication extends Application {
	public static final String TAG = "SmsLog";
	public static SmsApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG, "application is created!");
		instance = this;
	}

	public SmsApplication getInstance() {
		return instance;
	}

}
