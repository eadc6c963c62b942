/*
 * Dialog button handler that starts PurchaseCartActivity from the activity held by the owning
 * CartDialogHandler; the dialog and the button index are not used.
 */
package com.selvatec.activity;

import android.content.DialogInterface;
import android.content.Intent;

class AddCartOpenCartListener implements DialogInterface.OnClickListener {
	final PurchaseActivity.CartDialogHandler owner;

	AddCartOpenCartListener(PurchaseActivity.CartDialogHandler dialogHandler) {
		this.owner = dialogHandler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(this.owner.activity,
				PurchaseCartActivity.class);
		this.owner.activity.startActivity(intent);
	}
}
