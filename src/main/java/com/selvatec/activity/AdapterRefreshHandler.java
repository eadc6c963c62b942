/*
 * Redraws the photo grid adapter on the UI thread whenever a message with what 1 arrives. Every
 * message, including code 1, also reaches the base Handler.
 */
package com.selvatec.activity;

import android.os.Handler;
import android.os.Message;

class AdapterRefreshHandler extends Handler {
	
	final BBSWriteActivity.ImageLoadHolder host;
	
	AdapterRefreshHandler(BBSWriteActivity.ImageLoadHolder host){
		this.host = host;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			this.host.activity.photoAdapter.notifyDataSetChanged();
		}
		super.handleMessage(msg);
	}

}
