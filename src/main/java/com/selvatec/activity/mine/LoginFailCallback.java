/*
 * JSON handler whose success path only calls MineLogin.fetchUserProfile(2); it ignores the reply
 * and leaves failures to the base handler.
 */
package com.selvatec.activity.mine;

import org.json.JSONObject;

class LoginFailCallback extends com.loopj.android.http.JsonHttpResponseHandler {

	final MineLogin login;
	
	LoginFailCallback(MineLogin login){
		this.login = login;
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		login.fetchUserProfile(2);
	}
	
}
