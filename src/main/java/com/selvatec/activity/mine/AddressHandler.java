/*
 * Reacts to numeric message codes sent to the address screen by reloading the list, refreshing it,
 * or reporting a network error. It works directly on the activity's fields, so it must only
 * receive messages for the address screen it was built with.
 */
package com.selvatec.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvatec.util.NetworkUtil;

class AddressHandler extends Handler {

	final MineAddress activity;

	AddressHandler(MineAddress mineAddress) {
		
		activity = mineAddress;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Clears the list and shows the loading layout before asking the activity to load again,
		// so old rows are not shown while the new ones arrive.
		case 108:
			
			activity.loadingLayout.setVisibility(View.VISIBLE);
			activity.addresses.clear();
			activity.adapter.notifyDataSetChanged();
			activity.loadAddresses();
			break;
		// Hides the loading layout and redraws with whatever the activity has put in its list.
		case 107:

			activity.loadingLayout.setVisibility(View.INVISIBLE);
			activity.adapter.notifyDataSetChanged();
			break;
		case 100:

			activity.loadingLayout.setVisibility(View.INVISIBLE);
			NetworkUtil.showNetworkError(activity);
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
