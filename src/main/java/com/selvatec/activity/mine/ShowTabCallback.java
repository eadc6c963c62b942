/*
 * After a successful JSON response, asks the activity to fetch the profile, passing the argument
 * 2.
 */
package com.selvatec.activity.mine;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

class ShowTabCallback extends JsonHttpResponseHandler {

	final MineActivity activity;
	
	ShowTabCallback(MineActivity mineActivity) {
		
		activity = mineActivity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		activity.fetchProfile(2);
	}

}
