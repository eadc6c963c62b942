/*
 * Moves the message screen's banner pager to currentBannerIndex on any message. Other threads can
 * change the index and then post here to switch slides on the UI thread.
 */
package com.selvatec.activity;

import android.os.Handler;
import android.os.Message;

class MessageViewPagerHandler extends Handler {

	final MessageActivity activity;
	
	MessageViewPagerHandler(MessageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		this.activity.bannerPager.setCurrentItem(this.activity.currentBannerIndex);
	}

}
