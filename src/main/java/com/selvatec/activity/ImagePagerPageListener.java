/*
 * Updates the image pager's position label when a page is selected. It fills viewpager_indicator
 * with a one-based position and the adapter's page count, so position 0 of 5 pages gives 1 and 5.
 * Scroll callbacks are ignored.
 */
package com.selvatec.activity;

import android.support.v4.view.ViewPager;

class ImagePagerPageListener implements ViewPager.OnPageChangeListener {
	
	final ImagePagerActivity activity;
	
	ImagePagerPageListener(ImagePagerActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		String text = activity.getString(R.string.viewpager_indicator, position + 1, activity.pager.getAdapter().getCount());
		activity.indicator.setText(text);
	}

}
