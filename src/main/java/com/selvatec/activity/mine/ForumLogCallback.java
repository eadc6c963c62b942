/*
 * Text response handler that only logs the reply body at info level under MineLogin's tag and
 * changes nothing on screen.
 */
package com.selvatec.activity.mine;

import android.util.Log;

class ForumLogCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final MineLogin login;
	
	ForumLogCallback(MineLogin login) {
		this.login = login;
	}
	
	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
        Log.i(login.TAG, "QQBBS="+response);
	}

}
