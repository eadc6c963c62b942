/*
 * Response handler for a PurchaseActivity request that only passes the reply on to the base class.
 */
package com.selvatec.activity;

class PurchaseStringCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final PurchaseActivity owner;

	PurchaseStringCallback(PurchaseActivity purchaseActivity) {
		this.owner = purchaseActivity;
	}

	@Override
	public void onSuccess(String result) {
		super.onSuccess(result);
	}
}
