/*
 * Records replyPanel's width as slideDistance once, on the first layout pass, when the width is
 * known.
 */
package com.selvatec.activity;

import android.view.ViewTreeObserver;

class ViewWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final BBSPalyActivity activity;

	ViewWidthListener(BBSPalyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		// Removed before the width is read, so later layout passes do not overwrite slideDistance.
		activity.replyPanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.slideDistance = activity.replyPanel.getWidth();
	}

}
