/*
 * Reads the favorites reply for MineCollection into goodsList. A non-empty "error" string posts
 * message 104 and parses nothing. Otherwise each value under the "list" object becomes an Article
 * with title, url and id (stored as tid) and is added to goodsList without clearing it. Message
 * 103 is then posted whether or not any items were added.
 */
package com.selvatec.activity.mine;

import android.os.Message;
import android.util.Log;

import com.selvatec.domain.Article;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class FavoritesLoadCallback extends com.loopj.android.http.JsonHttpResponseHandler {
	final MineCollection collection;
	
	FavoritesLoadCallback(MineCollection mineCollection) {
		this.collection = mineCollection;
	}
	
	@Override
	public void onSuccess(org.json.JSONObject jsonObject) {
        Message msg;
        super.onSuccess(jsonObject);
        try {
        	// optString returns an empty string for a missing key, so a reply without "error"
        	// takes the success branch.
        	if (!(jsonObject.optString("error").equals(""))) {
        		msg = new Message();
        		msg.what = 104;
        		collection.handler.sendMessage(msg);
        	} else {
        		// When "list" is the last key, an empty `"list":{}}` is exactly 10 characters and
        		// is skipped, as is a reply without "list".
        		if (jsonObject.has("list") && jsonObject.toString().length() > 10
        				&& jsonObject.toString().substring(jsonObject.toString()
        					.indexOf("\"list\""), jsonObject.toString().length()).length() > 10){
        			JSONObject listObject = jsonObject.getJSONObject("list");
        			Log.i(MineCollection.TAG, "" + listObject.getClass());
        			// Entries are read by key in whatever order the JSONObject iterates. Each
        			// value must itself be an object with title, url and id; otherwise the
        			// exception aborts the loop and 103 is never sent.
        			Iterator<String> keyIter = listObject.keys();
        			while (keyIter.hasNext()) {
        				JSONObject tempObject = listObject.getJSONObject(keyIter.next());
        				collection.goodsItem = new Article();
        				collection.goodsItem.setTitle(tempObject.getString("title"));
        				collection.goodsItem.setUrl(tempObject.getString("url"));
        				collection.goodsItem.setTid(tempObject.getString("id"));
        				collection.goodsList.add(collection.goodsItem);
        			}
        			
        		}
        		
        		msg = new Message();
        		msg.what = 103;
        		collection.handler.sendMessage(msg);
        	}
        	
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
