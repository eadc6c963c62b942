/*
 * Dialog button handler that has the owning CartDialogHandler's activity refresh its cart count,
 * whichever dialog or button fired it.
 */
package com.selvatec.activity;

import android.content.DialogInterface;

class AddCartReloadListener implements DialogInterface.OnClickListener {
	final PurchaseActivity.CartDialogHandler owner;

	AddCartReloadListener(PurchaseActivity.CartDialogHandler dialogHandler) {
		this.owner = dialogHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.activity.refreshCartCount();
	}
}
