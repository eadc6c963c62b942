/*
 * Click handler that finishes the PhotoAlbum activity it was built with, whatever view was
 * clicked.
 */
package com.selvatec.activity.photo;

import android.view.View;

/**
 * Closes the screen.
 */
class AlbumBackListener implements View.OnClickListener {
	final PhotoAlbum activity;

	AlbumBackListener(PhotoAlbum activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
