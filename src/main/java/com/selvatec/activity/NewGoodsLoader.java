/*
 * Fetches the first page of new goods, sorted by last_update in descending order, and appends one
 * Notification per goods_list entry to the store activity's newGoods list. It posts 21 on success,
 * or 20 when the reply is null or its JSON is malformed. StoreHandler handles 21 by showing these
 * goods and then starting the hot-goods load.
 */
package com.selvatec.activity;

import android.os.Message;

import com.selvatec.util.NetworkUtil;
import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.Notification;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewGoodsLoader implements Runnable{
	
	final StoreActivity activity;
	
	NewGoodsLoader(StoreActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		try {
			String result = NetworkUtil.httpGet(ApiUrls.phoneApiBase + "product.php?intro=new&order=desc&sort=last_update&page=1");
			Message message = new Message();
			// A null reply is checked here before parsing, so it is reported as 20 without going
			// through the exception path.
			if (result != null) {
				JSONObject json = new JSONObject(result);
				JSONArray array = json.getJSONArray("goods_list");
				int count = array.length();
				JSONObject o;
				for (int i = 0; i < count; i ++) {
					o = array.getJSONObject(i);
					// currentItem on the activity is overwritten for each entry, and newGoods is
					// appended to, not cleared.
					activity.currentItem = new Notification();
					activity.currentItem.setGoodsId(o.getString("goods_id"));
					activity.currentItem.setGoodsName(o.getString("goods_name"));
					activity.currentItem.setShopPrice(o.getString("shop_price"));
					activity.currentItem.setPromotePrice(o.getString("promote_price"));
					activity.currentItem.setGoodsThumb(o.getString("goods_thumb"));
					activity.currentItem.setGoodsImg(o.getString("goods_img"));
					activity.currentItem.setUrl(o.getString("url"));
					activity.newGoods.add(activity.currentItem);
				}
				message.what = 21;
			} else {
				message.what = 20;
			}
			activity.handler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
			activity.handler.sendEmptyMessage(20);
		}
	}

}
