/*
 * Item-click listener for the favorites goods list. With network available it opens
 * BBSPalyActivity for the tapped Article, passing its tid and fid as extras; otherwise it shows
 * the network error.
 */
package com.selvatec.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvatec.activity.BBSPalyActivity;
import com.selvatec.util.NetworkUtil;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
	final MineCollection collection;
	
	GoodsItemClickListener(MineCollection mineCollection) {
		this.collection = mineCollection;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index,
			long arg3) {
		if (NetworkUtil.isNetworkAvailable(collection)) {
			// The click position indexes goodsList directly, and the chosen item is also kept in
			// the shared goodsItem field.
			collection.goodsItem = collection.goodsList.get(index);
			Intent intent = new Intent(collection, BBSPalyActivity.class);
			intent.putExtra("tid", collection.goodsItem.getTid());
			intent.putExtra("fid", collection.goodsItem.getFid());
			collection.startActivity(intent);
		} else {
			NetworkUtil.showNetworkError(collection);
		}

	}
}
