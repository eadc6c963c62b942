/*
 * Serves activity.faceGrids as ViewPager pages, one grid per page, so the page count follows the
 * list size.
 */
package com.selvatec.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class ImagePagerAdapter extends PagerAdapter {

	final BBSWriteActivity activity;

	ImagePagerAdapter(BBSWriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return this.activity.faceGrids.size();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(this.activity.faceGrids.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(this.activity.faceGrids.get(position));
		return this.activity.faceGrids.get(position);
	}
}
