package com.selvatec.activity.photo;

import android.view.View;

/**
 * Drops the photo on show; when none is left, the chosen photos are emptied and the viewer closes.
 */
class PhotoDeleteListener implements View.OnClickListener {
	final PhotoActivity activity;

	PhotoDeleteListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Deleting the only remaining photo empties the shared lists at once instead of waiting
		// for confirm.
		if (activity.pageViews == null || activity.pageViews.size() <= 1) {
			PhotoLoader.bitmaps.clear();
			PhotoLoader.paths.clear();
			PhotoLoader.loadedCount = 0;
			activity.finish();
		} else {
			// The same index is removed from bitmaps, paths and pages to keep them aligned;
			// PhotoLoader changes only on confirm.
			int i = activity.currentIndex;
			activity.bitmaps.remove(i);
			activity.imagePaths.remove(i);
			activity.viewPager.removeAllViews();
			activity.pageViews.remove(i);
			activity.pagerAdapter.setViews(activity.pageViews);
			activity.pagerAdapter.notifyDataSetChanged();
		}
	}
}
