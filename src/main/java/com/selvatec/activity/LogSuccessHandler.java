/*
 * Logs the body of a successful HTTP reply under the tag "onSuccess".
 */
package com.selvatec.activity;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

class LogSuccessHandler extends AsyncHttpResponseHandler {
	
	final PurchasePayActivity activity;

	LogSuccessHandler(PurchasePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		// Appending "" turns a null body into the text "null" instead of passing null to Log.i.
		Log.i("onSuccess", content + "");
	}

}
