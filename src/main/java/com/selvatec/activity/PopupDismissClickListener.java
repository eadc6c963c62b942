/*
 * Opens the camera through the activity and then dismisses the popup it was built with.
 */
package com.selvatec.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener implements View.OnClickListener {
	final BBSWriteActivity activity;
	private final PopupWindow popup;

	PopupDismissClickListener(BBSWriteActivity activity, PopupWindow popup) {
		this.activity = activity;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		this.activity.openCamera();
		this.popup.dismiss();
	}
}
