package com.selvatec.activity;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
	final PurchasePayActivity owner;

	FinishClickListener2(PurchasePayActivity purchasePayActivity) {
		this.owner = purchasePayActivity;
	}

	@Override
	public void onClick(View v) {
		// Closes the pay screen without setting a result.
		this.owner.finish();
	}
}
