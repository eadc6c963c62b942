/*
 * Full-screen, swipeable viewer for the image URLs passed in the "image_urls" extra, opening at
 * the "image_index" extra. Each page is an ImageDetailFragment built from one URL by a fragment
 * adapter that saves page state, and a text view shows the position. The current page is saved
 * when the activity is recreated and takes precedence over the intent index.
 */
package com.selvatec.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selvatec.ui.HackyViewPager;

public class ImagePagerActivity extends FragmentActivity {
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	HackyViewPager pager;
	TextView indicator;
	private int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);

		position = getIntent().getIntExtra("image_index", 0);
		String[] imageUrls = getIntent().getStringArrayExtra("image_urls");
		imageLoader = ImageLoader.getInstance();
		// Initialises the shared ImageLoader singleton with default settings. The display options
		// use empty_photo for loading, empty and failed URIs, and decode bitmaps as ARGB_8888.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_photo).showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();

		pager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), imageUrls);
		pager.setAdapter(pagerAdapter);
		indicator = (TextView) findViewById(R.id.indicator);

		// The indicator starts at 1 of the total count; later updates are left to
		// ImagePagerPageListener, which receives this activity.
		CharSequence text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
		indicator.setText(text);

		pager.setOnPageChangeListener(new ImagePagerPageListener(this));
		Log.d("ImagePagerActivity", "-------" + position);

		// A position saved by onSaveInstanceState under "STATE_POSITION" overrides the intent
		// index when the activity is recreated.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("STATE_POSITION");
		}

		pager.setCurrentItem(position);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}

	// 私有类
	private class ImagePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

		public String[] urls;

		public ImagePagerAdapter(android.support.v4.app.FragmentManager fm, String[] urls) {
			super(fm);
			this.urls = urls;
		}

		@Override
		public int getCount() {
			// A missing "image_urls" extra gives a null array, and so zero pages.
			return urls == null ? 0 : urls.length;
		}

		@Override
		public Fragment getItem(int position) {
			// The pager asks only for positions from 0 to getCount() - 1; a fresh fragment is
			// created on each call.
			String url = urls[position];
			return ImageDetailFragment.newInstance(url);
		}
	}
}
