package com.selvatec.activity.photo;

import android.view.View;

/**
 * Keeps what is left in the viewer as the chosen photos and closes it.
 */
class PhotoConfirmListener implements View.OnClickListener {
	final PhotoActivity activity;

	PhotoConfirmListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Both lists are replaced whole so bitmaps and paths stay in the same order.
		PhotoLoader.bitmaps.clear();
		PhotoLoader.bitmaps.addAll(activity.bitmaps);
		PhotoLoader.paths.clear();
		PhotoLoader.paths.addAll(activity.imagePaths);
		// Every kept bitmap counts as loaded.
		PhotoLoader.loadedCount = PhotoLoader.bitmaps.size();
		activity.finish();
	}
}
