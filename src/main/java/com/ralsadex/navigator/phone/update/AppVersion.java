/*
 * Holds the newest version's code, name and package URL, parsed from the update server's JSON
 * answer.
 */
package com.ralsadex.navigator.phone.update;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The newest version as the update server answers it: {"versionCode":2,"versionName":"1.1",
 * "url":"http://host/msgbox.apk"}.
 */
public class AppVersion {
	private int versionCode;
	private String versionName;
	private String url;

	/**
	 * Throws JSONException if the answer isn't JSON or lacks versionCode, versionName or url.
	 */
	public AppVersion(String answer) throws JSONException {
		JSONObject json = new JSONObject(answer);
		versionCode = json.getInt("versionCode");
		versionName = json.getString("versionName");
		url = json.getString("url");
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getUrl() {
		return url;
	}
}
