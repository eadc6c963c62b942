/*
 * Shows photos full screen in a swipeable pager over a translucent backdrop. onCreate copies the
 * bitmaps and paths held in PhotoLoader's static lists, wraps each bitmap in a black ImageView
 * page and hands those pages to PhotoPagerAdapter. The exit, delete and confirm buttons and the
 * page-change listener each get this activity to act on.
 */
package com.selvatec.activity.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selvatec.activity.R;

import java.util.ArrayList;
import java.util.List;

// Photo view
public class PhotoActivity extends Activity {
	public int initialIndex;
	RelativeLayout rootLayout;
	// Pager view
	ViewPager viewPager;
	PhotoPagerAdapter pagerAdapter;
	int currentIndex;
	ArrayList<View> pageViews = null;
	// Photo data
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public List<String> imagePaths = new ArrayList<String>();
	public List<String> imageNames = new ArrayList<String>();
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		
		// Set alpha
		rootLayout = (RelativeLayout) this.findViewById(R.id.photo_relativeLayout);
		// ARGB value: alpha 0x70 is 112 of 255, about 44 percent black.
		rootLayout.setBackgroundColor(0x70000000);
		// Get photo data
		for (int i = 0; i < PhotoLoader.bitmaps.size(); i++) {
			this.bitmaps.add(PhotoLoader.bitmaps.get(i));
		}
		for (int i = 0; i < PhotoLoader.paths.size(); i++) {
			this.imagePaths.add(PhotoLoader.paths.get(i));
		}
		// initialIndex comes from PhotoLoader, while the page first shown comes from the ID extra
		// below, defaulting to 0.
		this.initialIndex = PhotoLoader.index;
		// Set event listener
		Button exitBt = (Button) this.findViewById(R.id.photo_bt_exit);
		exitBt.setOnClickListener(new PhotoExitListener(this));
		Button delBt = (Button) this.findViewById(R.id.photo_bt_del);
		delBt.setOnClickListener(new PhotoDeleteListener(this));
		Button enterBt = (Button) this.findViewById(R.id.photo_bt_enter);
		enterBt.setOnClickListener(new PhotoConfirmListener(this));
		// Pager view
		viewPager = (ViewPager) this.findViewById(R.id.viewpager);
		// pageChangeListener is a field initializer, so it is already set when onCreate runs.
		viewPager.setOnPageChangeListener(pageChangeListener);
		
		// Add photo view
		for (int i = 0; i < bitmaps.size(); i++) {
			addBitmapView(bitmaps.get(i));
		}
		
		// With no bitmaps, pageViews stays null and the adapter reports zero pages.
		pagerAdapter = new PhotoPagerAdapter(pageViews);
		
		viewPager.setAdapter(pagerAdapter);
		
		// Get current view's position
		Intent dataIntent = getIntent(); // 得到意图对象，用于获得数据
		int index = dataIntent.getIntExtra("ID", 0);// 在传递过来的Intent里get出数据
		viewPager.setCurrentItem(index);
	}
	
	private void addBitmapView(Bitmap bmp) {
		if (pageViews == null) {
			pageViews = new ArrayList<View>();
		}
		ImageView view = new ImageView(this);
		view.setBackgroundColor(0xff000000);
		view.setImageBitmap(bmp);		
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		pageViews.add(view);
	}
	
	/**
	 * Pages are the views themselves. instantiateItem attaches and returns the view for a
	 * position, isViewFromObject compares by identity, and count is fixed whenever the list is
	 * set.
	 */
	class PhotoPagerAdapter extends PagerAdapter {
		private ArrayList<View> views;
		private int count;
		
		public PhotoPagerAdapter(ArrayList<View> views) {
			this.views = views;
			this.count = (this.views == null ? 0 : this.views.size());
		}
		
		public void setViews(ArrayList<View> views) {
			this.views = views;
			this.count = (this.views == null ? 0 : this.views.size());
		}
		
		@Override
		public int getCount() {
			return count;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes ViewPager treat every page as changed on notifyDataSetChanged,
			// so after setViews all pages are rebuilt from the new list.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position % count));
		}

		@Override
		public void finishUpdate(View arg0) {
			
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// The view is inserted at child index 0. An exception from addView, such as when the
			// view still has a parent, is ignored and the view is returned anyway.
			try {
				((ViewPager) container).addView(views.get(position % count), 0);
			} catch (Exception e) {
				
			}
			return views.get(position % count);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
	}
	
	// Guide page scroll listener
	private ViewPager.OnPageChangeListener pageChangeListener = new PhotoPageChangeListener(this);
}
