/*
 * Runs BBSActivity's UI updates for message codes 30 to 33. Code 33 builds one banner page per
 * entry in activity.subjects and adds one indicator dot per banner view. It then attaches the
 * adapter and page listener to the ChildViewPager, jumps to a far-off start page and turns on auto
 * scroll. Codes 31 and 32 hide the loading view and refresh the hot list or the forum list, and 30
 * hides it and shows the network error.
 */
package com.selvatec.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvatec.domain.ApiUrls;
import com.selvatec.util.NetworkUtil;
import com.selvatec.ui.ChildViewPager;

import java.util.ArrayList;

class AdBannerHandler extends Handler {

	final BBSActivity activity;

	AdBannerHandler(BBSActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(android.os.Message msg) {

		switch (msg.what) {
		case 33:
			// 读取广告页
			ImageView[] imageViews = new ImageView[activity.subjects.size()];
			for (int i = 0; i < activity.subjects.size(); i++) {
				View view = View.inflate(activity, R.layout.ad_page, null);
				imageViews[i] = (ImageView) view.findViewById(R.id.home_imgview_ad);
				// Each image URL is phoneHost, a slash, then that subject entry.
				activity.forumImageLoader.displayImage(ApiUrls.phoneHost + "/" + activity.subjects.get(i),
						imageViews[i]);
				activity.bannerViews.add(view);
			}
			activity.dotViews = new ArrayList<>();
			LinearLayout lineLayout = (LinearLayout) activity.headerView.findViewById(R.id.liner_layout);
			// The dot count follows bannerViews.size(), which includes any views already in
			// bannerViews, since the loop above appends without clearing it.
			for (int i = 0; i < activity.bannerViews.size(); i++) {
				View dotView = activity.getLayoutInflater().inflate(R.layout.indecator, null);
				lineLayout.addView(dotView);
				activity.dotViews.add(dotView);
			}
			activity.childViewPager = (ChildViewPager) activity.headerView.findViewById(R.id.ad_vp);
			activity.childViewPager.setAdapter(activity.new BannerPagerAdapter());
			activity.childViewPager.setOnPageChangeListener(activity.new DotPageChangeListener());
			// With 3 banners this is 3*1000 + 2 = 3002, far from position 0, and 3002 % 3 = 2, the
			// last banner's index. With no banners it is 0.
			activity.childViewPager.setCurrentItem(activity.bannerViews.size() * 1000
					+ (activity.bannerViews.size() - 1));
			activity.startAutoScroll();
			activity.autoScrollEnabled = true;

			activity.childViewPager.setOnTouchListener(activity.new BannerTouchListener());

			break;
		case 31:
			activity.loadingView.setVisibility(View.INVISIBLE);
			activity.hotAdapter.notifyDataSetChanged();
			break;
		case 32:
			activity.loadingView.setVisibility(View.INVISIBLE);
			activity.forumAdapter.notifyDataSetChanged();
			break;
		case 30:
			activity.loadingView.setVisibility(View.INVISIBLE);
			NetworkUtil.showNetworkError(activity);
			break;
		default:
			break;
		}

		// Base handling runs after every case, including unknown codes.
		super.handleMessage(msg);
	}
}
