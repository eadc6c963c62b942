/*
 * Click handler that finishes the ImageGridActivity it holds, whatever view was clicked.
 */
package com.selvatec.activity.photo;

import android.view.View;

/**
 * Closes the screen.
 */
class ImageGridBackListener implements View.OnClickListener {
	final ImageGridActivity activity;

	ImageGridBackListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
