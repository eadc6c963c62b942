package com.selvatec.activity.mine;

import org.json.JSONObject;

class LoginSuccessCallback extends com.loopj.android.http.JsonHttpResponseHandler {

	final MineLogin login;
	
	LoginSuccessCallback (MineLogin login) {
		this.login = login;
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		login.fetchUserProfile(3);
        login.checkConnectLogin();
	}

}
