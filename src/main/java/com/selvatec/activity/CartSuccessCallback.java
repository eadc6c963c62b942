package com.selvatec.activity;

import android.util.Log;

class CartSuccessCallback extends com.b.a.a.e {
	final PurchaseCartActivity owner;

	CartSuccessCallback(PurchaseCartActivity purchaseCartActivity) {
		this.owner = purchaseCartActivity;
	}

	@Override
	public void a(String response) {
		super.a(response);
		// Only logs. Labels were already updated by the caller.
		Log.i(PurchaseCartActivity.TAG, "success");
	}
}
