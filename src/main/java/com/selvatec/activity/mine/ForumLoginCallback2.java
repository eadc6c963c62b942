package com.selvatec.activity.mine;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

class ForumLoginCallback2 extends AsyncHttpResponseHandler {

	final MineActivity activity;
	
	ForumLoginCallback2(MineActivity mineActivity) {
		
		activity = mineActivity;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		Log.i(MineActivity.logTag, "QQBBS=" + response);
	}

}
