/*
 * Turns a JSON array reply into the favorites list of MineCollection and tells its handler to
 * redraw. The list is cleared first, then one Notification per array element is built in the
 * shared favoriteProduct field and appended. Message 102 is posted only after every element has
 * parsed.
 */
package com.selvatec.activity.mine;

import android.os.Message;

import com.selvatec.domain.Notification;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CollectionLoadCallback extends com.loopj.android.http.JsonHttpResponseHandler {
	final MineCollection collection;
	
	CollectionLoadCallback(MineCollection mineCollection) {
		this.collection = mineCollection;
	}
	
	@Override
	public void onSuccess(JSONArray jsonArray) {
        Message msg;
        super.onSuccess(jsonArray);
        try {
        	msg=new Message();
        	// Clearing before the loop makes each reply replace the list. If a later element lacks
        	// a key, the items parsed so far remain, favoriteProduct points at the last one built,
        	// and no 102 is sent.
        	collection.favoriteList.clear();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
            	JSONObject jsonItem = jsonArray.getJSONObject(i);
            	collection.favoriteProduct = new Notification();
            	collection.favoriteProduct.setRecId(jsonItem.getString("rec_id"));
            	collection.favoriteProduct.setGoodsId(jsonItem.getString("goods_id"));
            	collection.favoriteProduct.setShopPrice(jsonItem.getString("shop_price"));
            	collection.favoriteProduct.setGoodsName(jsonItem.getString("goods_name"));
            	collection.favoriteProduct.setUrl(jsonItem.getString("url"));
            	
            	collection.favoriteList.add(collection.favoriteProduct);
            }
            msg.what = 102;
            collection.handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
