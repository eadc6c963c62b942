/*
 * Dismisses the popup passed at construction when its button is clicked, and leaves the write
 * screen itself unchanged.
 */
package com.selvatec.activity;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {

	final BBSWriteActivity activity;	
	private final PopupWindow popupWindow;
	
	PopupDismissListener(BBSWriteActivity activity, PopupWindow pop){
		this.activity = activity;
		this.popupWindow = pop;
	}
	
	@Override
	public void onClick(View view) {
		popupWindow.dismiss();
	}

}
