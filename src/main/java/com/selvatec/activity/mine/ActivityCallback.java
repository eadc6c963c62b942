/*
 * Handles a JSON reply by calling the owning MineActivity's fetchProfile(3) and then
 * checkConnectLogin, in that order, ignoring the body.
 */
package com.selvatec.activity.mine;

import org.json.JSONObject;

class ActivityCallback extends com.loopj.android.http.JsonHttpResponseHandler {

	final MineActivity activity;
	
	ActivityCallback(MineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		activity.fetchProfile(3);
		activity.checkConnectLogin();		
	}

}
