/*
 * Click handler that finishes the PhotoActivity it holds and leaves the chosen photos in
 * PhotoLoader untouched.
 */
package com.selvatec.activity.photo;

import android.view.View;

/**
 * Closes the screen.
 */
class PhotoExitListener implements View.OnClickListener {
	final PhotoActivity activity;

	PhotoExitListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
