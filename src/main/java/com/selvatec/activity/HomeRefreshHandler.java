/*
 * Moves the home banner pager to the activity's currentPage on any message. This lets code off the
 * UI thread update currentPage and then post here to switch slides.
 */
package com.selvatec.activity;

import android.os.Handler;
import android.os.Message;

class HomeRefreshHandler extends Handler {
	
	final HomeActivity activity;
	
	HomeRefreshHandler(HomeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.viewPager.setCurrentItem(activity.currentPage);
	}

}
