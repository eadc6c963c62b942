package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the ShareSDK sign-in and sharing library (QQ / Weibo), which cannot be had here.
 * It reaches no platform: see Platform.
 */
public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(context, name);
	}
}
