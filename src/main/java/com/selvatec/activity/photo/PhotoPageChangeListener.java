/*
 * Keeps PhotoActivity.currentIndex equal to the selected pager page. PhotoDeleteListener uses that
 * index to choose the bitmap, path and page to remove; scroll events are ignored.
 */
package com.selvatec.activity.photo;

import android.support.v4.view.ViewPager;

/**
 * Remembers which photo is on show.
 */
class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
	final PhotoActivity activity;

	PhotoPageChangeListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentIndex = position;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
