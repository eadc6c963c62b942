/*
 * Response handler for a cart request that only logs "success" under the activity's tag; the reply
 * body is not read.
 */
package com.selvatec.activity;

import android.util.Log;

class CartSuccessCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final PurchaseCartActivity owner;

	CartSuccessCallback(PurchaseCartActivity purchaseCartActivity) {
		this.owner = purchaseCartActivity;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		Log.i(PurchaseCartActivity.TAG, "success");
	}
}
