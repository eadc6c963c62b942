/*
 * Negative-button listener for the delete dialog; it does nothing, and the dialog's own button
 * handling closes it.
 */
package com.selvatec.activity.mine;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final DeleteClickListener parent;
	
	DeleteCancelListener(DeleteClickListener deleteListener) {
		this.parent = deleteListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
			
		}
}
