package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for a ShareSDK sign-in platform (QQ / Weibo). No platform can be reached, so showUser
 * answers "cancelled". The platform is valid, and getDb() answers, when the account store the app
 * itself reads (the cn_sharesdk_weibodb_NAME_1 preferences) holds a user id ("weibo").
 */
public class Platform {

	public static final int ACTION_USER_INFOR = 8;

	private final Context context;
	private final String name;
	private PlatformActionListener listener;

	Platform(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return new PlatformDb(context.getSharedPreferences("cn_sharesdk_weibodb_" + name + "_1", Context.MODE_PRIVATE));
	}

	public boolean isValid() {
		return getDb().getUserId() != null;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void SSOSetting(boolean disabled) {
	}

	public void showUser(String account) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onCancel(Platform.this, ACTION_USER_INFOR);
				}
			}
		});
	}
}
