/*
 * Logs the raw text of a successful response under the activity's log tag and takes no further
 * action.
 */
package com.selvatec.activity.mine;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

class CheckConnectLoginCallback extends AsyncHttpResponseHandler {

	final MineActivity activity;
	
	CheckConnectLoginCallback(MineActivity mineActivity) {
		
		activity = mineActivity;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		Log.i(MineActivity.logTag, "QQBBS=" + response);
	}

}
