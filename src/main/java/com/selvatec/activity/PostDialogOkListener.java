/*
 * OK button of the post result dialog. It clears the title and content fields only when the last
 * reply carried a success text, so after an error the user's draft stays.
 */
package com.selvatec.activity;

import android.content.DialogInterface;

class PostDialogOkListener implements DialogInterface.OnClickListener {
	final PostResultHandler handler;

	PostDialogOkListener(PostResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!this.handler.activity.successMessage.equals("")) {
			// 清空
			this.handler.activity.titleEdit.setText("");
			this.handler.activity.contentEdit.setText("");
		}
	}
}
