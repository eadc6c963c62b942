package com.selvatec.domain;

import java.util.List;

import android.app.Application;

import com.selvatec.image.AvatarLoader;

/**
 * The application: the signed-in user, the chosen address and the cart lines shared by the screens.
 */
public class MyApplication extends Application {

	/**
	 * Null until a screen sets them; these statics are lost when the process is restarted.
	 */
	public static Session session;
	public static ContactInfo contactInfo;
	public static List<ChatMessage> messages;

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs once at startup, so any screen can show images without its own setup.
		AvatarLoader.init(this);
	}
}
