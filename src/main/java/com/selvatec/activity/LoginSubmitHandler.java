/*
 * Callback that PreLoginHandler passes with the forum login post; it keeps a reference to that
 * handler.
 */
package com.selvatec.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

class LoginSubmitHandler extends AsyncHttpResponseHandler {

	final PreLoginHandler preLoginHandler;
	
	LoginSubmitHandler(PreLoginHandler preLoginHandler) {
		this.preLoginHandler = preLoginHandler;
	}
	
	@Override
	public void onSuccess(String content) {
	}
}
