package cn.sharesdk.framework;

import android.content.SharedPreferences;

/**
 * Stand-in for ShareSDK's account store of a platform: the cn_sharesdk_weibodb_NAME_1 preferences.
 */
public class PlatformDb {

	private final SharedPreferences prefs;

	PlatformDb(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public String getUserId() {
		return prefs.getString("weibo", null);
	}
}
