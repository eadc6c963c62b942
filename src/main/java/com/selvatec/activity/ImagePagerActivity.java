package com.selvatec.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.TextView;

import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.selvatec.ui.HackyViewPager;

/**
 * Full-screen pager over "image_urls", opening at "image_index".
 */
public class ImagePagerActivity extends FragmentActivity {
	d_2 imageLoader;
	c_2 displayOptions;
	HackyViewPager pager;
	TextView indicator;
	private int position;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);

		position = getIntent().getIntExtra("image_index", 0);
		String[] imageUrls = getIntent().getStringArrayExtra("image_urls");
		imageLoader = d_2.a();
		imageLoader.a(e_2.a(this));
		displayOptions = new c_2.a_2().a(R.drawable.empty_photo).b(R.drawable.empty_photo)
				.c(R.drawable.empty_photo).a(true).b(true).a(Bitmap.Config.ARGB_8888).a();

		pager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(e(), imageUrls);
		pager.a(pagerAdapter);
		indicator = (TextView) findViewById(R.id.indicator);

		CharSequence text = getString(R.string.viewpager_indicator, 1, pager.b().b());
		indicator.setText(text);

		pager.a(new ImagePagerPageListener(this));
		Log.d("ImagePagerActivity", "-------" + position);

		// A saved position overrides the intent index, so the page shown survives recreation.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt("STATE_POSITION");
		}

		pager.a(position);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("STATE_POSITION", pager.c());
	}

	// 私有类
	private class ImagePagerAdapter extends android.support.v4.app.o {

		public String[] urls;

		public ImagePagerAdapter(android.support.v4.app.i fm, String[] urls) {
			super(fm);
			this.urls = urls;
		}

		@Override
		public int b() {
			// A missing "image_urls" extra gives zero pages instead of throwing.
			return urls == null ? 0 : urls.length;
		}

		@Override
		public Fragment a(int position) {
			String url = urls[position];
			return ImageDetailFragment.newInstance(url);
		}
	}
}
