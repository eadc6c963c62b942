package com.selvatec.activity;

import android.util.Log;

import com.b.a.a.e;

class LogSuccessHandler extends e {
	
	final PurchasePayActivity activity;

	LogSuccessHandler(PurchasePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(String content) {
		super.a(content);
		Log.i("onSuccess", content + "");
	}

}
