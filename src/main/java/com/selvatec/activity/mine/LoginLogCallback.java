/*
 * Receives the reply to the login post made by LoginCallback and only logs its text.
 */
package com.selvatec.activity.mine;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

class LoginLogCallback extends AsyncHttpResponseHandler {

	final LoginCallback loginCallback;
	
	LoginLogCallback(LoginCallback callback) {
		
		loginCallback = callback;
	}

	@Override
	public void onSuccess(String response) {
		Log.i(MineActivity.logTag, response);
	}

}
