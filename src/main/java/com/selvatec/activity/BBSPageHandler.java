/*
 * Moves the forum screen's child ViewPager forward by one page on every message, whatever its
 * code.
 */
package com.selvatec.activity;

import android.os.Handler;
import android.os.Message;

class BBSPageHandler extends Handler {
	
	final BBSActivity activity;
	
	BBSPageHandler(BBSActivity activity){
		this.activity = activity;
	}		

	@Override
	public void handleMessage(Message msg) {
		activity.childViewPager.setCurrentItem(activity.childViewPager.getCurrentItem() + 1);
	}
}
