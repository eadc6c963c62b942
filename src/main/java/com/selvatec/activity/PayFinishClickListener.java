/*
 * Click handler that closes the PurchasePayActivity by calling finish on it.
 */
package com.selvatec.activity;

import android.view.View;

class PayFinishClickListener implements View.OnClickListener {
	final PurchasePayActivity owner;

	PayFinishClickListener(PurchasePayActivity purchasePayActivity) {
		this.owner = purchasePayActivity;
	}

	@Override
	public void onClick(View v) {
		this.owner.finish();
	}
}
