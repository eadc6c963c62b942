/*
 * Applies worker-thread results for the message screen on the UI thread. Code 100 hides the
 * loading layout, shows a network error and ends the refresh on the current tab's view. Codes 111
 * to 114 each redraw one tab's adapter and end that tab's refresh, covering tabs one to four in
 * order. Code 115 builds the news banner pager from bannerImages, and any other code is ignored.
 */
package com.selvatec.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvatec.domain.ApiUrls;
import com.selvatec.ui.ChildViewPager;
import com.selvatec.util.NetworkUtil;

import java.util.ArrayList;

class MessageHandler extends Handler {

	final MessageActivity activity;
	
	MessageHandler(MessageActivity activity){
		this.activity = activity;
	}

	
	@SuppressWarnings("deprecation")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {			
		case 100:
			activity.loadingLayout.setVisibility(View.INVISIBLE);
			NetworkUtil.showNetworkError(activity);
			// On failure only the refresh view of currentTab is reset, and a tab index outside 0
			// to 3 resets none.
			switch (activity.currentTab) {
			case 0:
				// Both footer and header completions are called, so whichever indicator the failed
				// request started is cleared.
				activity.firstRefreshView.onFooterRefreshComplete();
				activity.firstRefreshView.onHeaderRefreshComplete();
				break;
			case 1:
				activity.secondRefreshView.onFooterRefreshComplete();
				activity.secondRefreshView.onHeaderRefreshComplete();
				break;
			case 2:
				activity.thirdRefreshView.onFooterRefreshComplete();
				activity.thirdRefreshView.onHeaderRefreshComplete();
				break;
			case 3:
				activity.fourthRefreshView.onFooterRefreshComplete();
				activity.fourthRefreshView.onHeaderRefreshComplete();
				break;
			}			
			break;
		case 111:
			activity.loadingLayout.setVisibility(View.INVISIBLE);
			// Each success code resets both refresh indicators of its own tab, whatever the
			// currently visible tab is.
			activity.firstTabAdapter.notifyDataSetChanged();
			activity.firstRefreshView.onFooterRefreshComplete();
			activity.firstRefreshView.onHeaderRefreshComplete();
			break;
		case 112:
			activity.loadingLayout.setVisibility(View.INVISIBLE);
			activity.secondTabAdapter.notifyDataSetChanged();
			activity.secondRefreshView.onFooterRefreshComplete();
			activity.secondRefreshView.onHeaderRefreshComplete();
			break;
		case 113:
			activity.loadingLayout.setVisibility(View.INVISIBLE);
			activity.thirdTabAdapter.notifyDataSetChanged();
			activity.thirdRefreshView.onFooterRefreshComplete();
			activity.thirdRefreshView.onHeaderRefreshComplete();
			break;
		case 114:
			activity.loadingLayout.setVisibility(View.INVISIBLE);
			activity.fourthTabAdapter.notifyDataSetChanged();
			activity.fourthRefreshView.onFooterRefreshComplete();
			activity.fourthRefreshView.onHeaderRefreshComplete();
			break;
		case 115:
			ImageView[] imageViews = new ImageView[activity.bannerImages.size()];
			for (int i = 0; i < activity.bannerImages.size(); i++) {
				View view = View.inflate(activity, R.layout.ad_page, null);
				ImageView imgview = (ImageView) view.findViewById(R.id.home_imgview_ad);
				imageViews[i] = imgview;
				// dataHelper loads each image from phoneHost joined with the entry's path by a
				// slash.
				activity.dataHelper.displayImage(ApiUrls.phoneHost + "/" + activity.bannerImages.get(i), imgview);
				activity.bannerViews.add(view);
			}
			activity.dotViews = new ArrayList<View>();
			// The dot container and the pager are looked up inside bannerHeader rather than in the
			// activity's own layout.
			LinearLayout li_ins = (LinearLayout) activity.bannerHeader.findViewById(R.id.liner_layout);
			// One dot is added per banner view, keeping dotViews and bannerViews aligned by index.
			for (int i = 0; i <activity.bannerViews.size(); i++) {
				View view = activity.getLayoutInflater().inflate(R.layout.indecator, null);
				li_ins.addView(view);
				activity.dotViews.add(view);
			}
			activity.bannerPager = (ChildViewPager) activity.bannerHeader.findViewById(R.id.ad_vp);
			activity.bannerPager.setAdapter(activity.new ViewListPagerAdapter());
			activity.bannerPager.setOnPageChangeListener(activity.new DotPageListener());
			// The start position is size*1000 + size-1. With 4 views this is 4003, which is 3
			// modulo 4, the index of the last view.
			activity.bannerPager.setCurrentItem(activity.bannerViews.size() * 1000 + (activity.bannerViews.size() - 1));
			activity.bannerPager.setOnTouchListener(activity.new ViewTouchListener());
			break;
		default:
			break;
		}
		
		// The base Handler runs after every case, including ignored codes.
		super.handleMessage(msg);

	}

}
