/*
 * Opens the purchase screen for a tapped favorite, passing its URL part and goods id as extras.
 * With no network it only reports the missing connection.
 */
package com.selvatec.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvatec.activity.PurchaseActivity;
import com.selvatec.util.NetworkUtil;

// Favorite list item click listener
class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final MineCollection activity;
	FavoriteItemClickListener(MineCollection activity) {
		this.activity = activity;	
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (NetworkUtil.isNetworkAvailable(activity)) {
			// The tapped product is also kept in favoriteProduct on the activity. Position indexes
			// favoriteList directly, so that list must match the adapter's rows.
			activity.favoriteProduct = activity.favoriteList.get(position);
			String urlPart = activity.favoriteProduct.getUrl();
			String goodsId = activity.favoriteProduct.getGoodsId();
			Intent intent = new Intent(activity, PurchaseActivity.class);
			intent.putExtra("urlPart", urlPart);
			intent.putExtra("goodsId", goodsId);
			activity.startActivity(intent);
		}
		else {
			NetworkUtil.notifyNoNetwork(activity);
		}
	}
}
