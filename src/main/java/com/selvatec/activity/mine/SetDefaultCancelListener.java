/*
 * Negative button of the set-default dialog. Its onClick does nothing, so the dialog just closes
 * and no request is sent.
 */
package com.selvatec.activity.mine;

import android.content.DialogInterface;

class SetDefaultCancelListener implements DialogInterface.OnClickListener {
	final AddressLongClickListener owner;
	
	SetDefaultCancelListener(AddressLongClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
