package com.selvatec.activity.photo;

import android.view.View;

/**
 * Adds the picked pictures to the chosen photos (at most 6 in all) and returns to the new post.
 */
class ImageGridConfirmListener implements View.OnClickListener {
	final ImageGridActivity activity;

	ImageGridConfirmListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		for (String path : activity.adapter.selected.values()) {
			// Rechecked per path, so the chosen photos never pass 6 even if paths grew after the
			// ticks.
			if (PhotoLoader.paths.size() < 6) {
				PhotoLoader.paths.add(path);
			}
		}
		activity.finish();
	}
}
