/*
 * Maps message codes from the collection screen's requests onto UI updates. Every handled code
 * first hides the loading view; then 100 shows the network error, 102 refreshes the favorites
 * adapter, 103 refreshes the goods adapter and 104 shows a short toast.
 */
package com.selvatec.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.selvatec.util.NetworkUtil;

// UI handler to handle message
class CollectHandler extends Handler {
	final MineCollection activity;
	
	CollectHandler(MineCollection activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 100:
				activity.loadingView.setVisibility(View.INVISIBLE);
				NetworkUtil.showNetworkError(activity);
				break;
			case 102:
				activity.loadingView.setVisibility(View.INVISIBLE);
				// Notify adapter to update UI
				activity.favoriteAdapter.notifyDataSetChanged();
				break;
			case 103:
				activity.loadingView.setVisibility(View.INVISIBLE);
				// Notify adapter to update UI
				activity.goodsAdapter.notifyDataSetChanged();
				break;
			case 104:
				activity.loadingView.setVisibility(View.INVISIBLE);
				Toast.makeText(activity, "请先激活论坛", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
		// Unknown codes fall through to the default case and only reach the base Handler.
		super.handleMessage(msg);
	}

}
