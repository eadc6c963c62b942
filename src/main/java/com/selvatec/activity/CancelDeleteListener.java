/*
 * Negative button of the cart delete dialog; it does nothing, so choosing it only dismisses the
 * dialog.
 */
package com.selvatec.activity;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final CartItemLongClickListener owner;

	CancelDeleteListener(CartItemLongClickListener listener) {
		this.owner = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
