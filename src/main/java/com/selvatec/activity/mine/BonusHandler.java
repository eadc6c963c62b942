package com.selvatec.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvatec.util.NetworkUtil;

// Handler for user bonus activity
class BonusHandler extends Handler {
	final MineBonus activity;
	
	BonusHandler(MineBonus activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// 100 is a failed request: hide loading and show the error.
			case 100:
				// Hide loading
				activity.loadingView.setVisibility(View.INVISIBLE);
				NetworkUtil.showNetworkError(activity);
				break;
			// 109 comes from BonusCallback once bonusList has been filled.
			case 109:
				// Hide loading
				activity.loadingView.setVisibility(View.INVISIBLE);
				// Notify adapter to update bonus info
				activity.adapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
		
		super.handleMessage(msg);
	}
}
