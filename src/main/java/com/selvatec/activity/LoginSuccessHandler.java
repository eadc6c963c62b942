package com.selvatec.activity;

import com.b.a.a.h;
import com.selvatec.net.AsyncHttpClient;
import com.selvatec.net.NetworkUtil;
import com.selvatec.domain.ApiUrls;

import org.json.JSONObject;

class LoginSuccessHandler extends h {
	final StartActivity activity;
	private final String username;
	private final String password;
	
	LoginSuccessHandler(StartActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public void a(JSONObject json) {
		String login_status = json.optString("success");
		if (!login_status.equals("")) {
			activity.saveLogin(username, password);
			AsyncHttpClient.get(ApiUrls.userEndpoint + "?act=profile", new ProfileHandler(this));
		} else {
			NetworkUtil.loggedIn = false;
		}
	}

}
