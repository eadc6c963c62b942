package com.selvatec.activity.mine;

import android.content.DialogInterface;

// Click listener for cancel button of delete address operation
class AddressDeleteCancelListener implements DialogInterface.OnClickListener {
	final DeleteAddressCallback owner;
	
	AddressDeleteCancelListener(DeleteAddressCallback owner) {
		this.owner = owner;
	}

	/**
	 * Cancel leaves the address list untouched. The dialog dismisses itself.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
