/*
 * Fetches the first page of "best" goods, sorted by work_rectime in descending order. Each
 * goods_list entry becomes a Notification appended to the store activity's hotGoods list, and then
 * 22 is posted to the activity's handler. Any failure prints the trace and posts 20.
 */
package com.selvatec.activity;

import android.os.Message;

import com.selvatec.util.NetworkUtil;
import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.Notification;

import org.json.JSONArray;
import org.json.JSONObject;

class BestGoodsLoader implements Runnable {

	final StoreActivity activity;
	
	BestGoodsLoader(StoreActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		String result;
		try {
			result = NetworkUtil.httpGet(ApiUrls.phoneApiBase + "search.php?intro=best&order=desc&sort=work_rectime&page=1");
			JSONObject json = new JSONObject(result);
			JSONArray array = json.getJSONArray("goods_list");
			int count = array.length();
			JSONObject o;
			for (int i = 0; i < count; i ++) {
				o = array.getJSONObject(i);
				// The activity's currentItem field is reused as scratch, so after the loop it
				// holds the last parsed entry.
				activity.currentItem = new Notification();
				activity.currentItem.setGoodsId(o.getString("goods_id"));
				activity.currentItem.setGoodsName(o.getString("goods_name"));
				activity.currentItem.setShopPrice(o.getString("shop_price"));
				activity.currentItem.setPromotePrice(o.getString("promote_price"));
				activity.currentItem.setGoodsThumb(o.getString("goods_thumb"));
				activity.currentItem.setGoodsImg(o.getString("goods_img"));
				activity.currentItem.setUrl(o.getString("url"));
				// hotGoods is appended to and never cleared here, so running the loader twice
				// lists each item twice.
				activity.hotGoods.add(activity.currentItem);
			}
			Message message = new Message();
			message.what = 22;
			activity.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(20);
		}
	}
}
