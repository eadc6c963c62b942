/*
 * Handles the shop login reply. A non-empty "success" field saves the credentials through the
 * activity and chains a profile request, whose reply ProfileHandler parses. Otherwise the global
 * login flag is cleared.
 */
package com.selvatec.activity;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.util.NetworkUtil;
import com.selvatec.domain.ApiUrls;

import org.json.JSONObject;

class LoginSuccessHandler extends JsonHttpResponseHandler {
	final StartActivity activity;
	private final String username;
	private final String password;
	
	LoginSuccessHandler(StartActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public void onSuccess(JSONObject json) {
		// optString returns "" when the key is missing, so a reply without "success" counts as a
		// failed login.
		String success = json.optString("success");
		if (!success.equals("")) {
			activity.saveLogin(username, password);
			AsyncTextRequest.get(ApiUrls.userEndpoint + "?act=profile", new ProfileHandler(this));
		} else {
			NetworkUtil.isLogin = false;
		}
	}

}
