/*
 * Acts on the home advert fetch on the UI thread. Code 102 inflates one banner page per fetched
 * image and adds one indicator dot per page. It then installs the pager adapter and the page
 * listener and starts automatic scrolling.
 */
package com.selvatec.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvatec.domain.ApiUrls;
import com.selvatec.util.NetworkUtil;

import java.util.ArrayList;

class HomeAdHandler extends Handler {
	
	final HomeActivity activity;
	
	HomeAdHandler(HomeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Code 100 means the HTTP request returned null or a reply that could not be read.
		case 100:
			NetworkUtil.showNetworkError(activity);
			break;
		case 102:
			ImageView[] imageViews = new ImageView[activity.bannerImageUrls.size()];
			for (int i = 0; i < activity.bannerImageUrls.size(); i++) {
				View view = View.inflate(activity, R.layout.ad_page, null);
				ImageView imgview = (ImageView) view.findViewById(R.id.home_imgview_ad);
				imageViews[i] = imgview;
				// Each src is joined to phoneHost with a slash, so a src of img/a.jpg loads from
				// phoneHost followed by /img/a.jpg.
				activity.imageLoader.displayImage(ApiUrls.phoneHost + "/" + activity.bannerImageUrls.get(i), imgview);
				activity.bannerViews.add(view);
			}
			activity.dotViews = new ArrayList<View>();
			LinearLayout li_ins = (LinearLayout) activity.findViewById(R.id.liner_layout);
			// One dot is added for each banner view, which keeps dotViews index-aligned with
			// bannerViews for the page listener that marks the current slide.
			for (int i = 0; i < activity.bannerViews.size(); i++) {
				Log.i("imgList.size()", activity.bannerViews.size() + "");
				View view = activity.getLayoutInflater().inflate(R.layout.indecator, null);
				li_ins.addView(view);
				activity.dotViews.add(view);
			}
			// The adapter and the page listener are installed only after both bannerViews and
			// dotViews are filled.
			activity.viewPager.setAdapter(activity.new AdSlideHolder());
			activity.viewPager.setCurrentItem(0);
			activity.viewPager.setOnPageChangeListener(activity.new DotPageListener());
			activity.startAutoScroll();
			// The flag is set after startAutoScroll has been called.
			activity.autoScrollEnabled = true;
		}
	}

}
