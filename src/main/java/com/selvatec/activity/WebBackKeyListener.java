/*
 * Makes the back key walk the web view's history before leaving it.
 */
package com.selvatec.activity;

import android.view.KeyEvent;
import android.view.View;

class WebBackKeyListener implements View.OnKeyListener {

	final BBSPalyActivity activity;

	WebBackKeyListener(BBSPalyActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key-down is consumed. When the view cannot go back, returning false lets the back
		// key take its normal course.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK && activity.webView.canGoBack()) {
				activity.webView.goBack();
				return true;
			}
		}
		return false;
	}
}
