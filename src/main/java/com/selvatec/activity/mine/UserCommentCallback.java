/*
 * Reads the reply's "content" array into MineDiscuss.threads, one Shipment per element with id,
 * email, username, content, rank and add_time. It then posts message 112 so DiscussHandler
 * refreshes the thread adapter.
 */
package com.selvatec.activity.mine;

import android.os.Message;

import com.selvatec.domain.Shipment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserCommentCallback extends com.loopj.android.http.JsonHttpResponseHandler {
	final MineDiscuss discuss;
	
	UserCommentCallback(MineDiscuss mineDiscuss) {
		this.discuss = mineDiscuss;
	}
	
   @Override
   public void onSuccess(org.json.JSONObject jsonObject) {
        Message msg;
        super.onSuccess(jsonObject);
        try {
            msg = new Message();
            // A missing "content" key or any missing item field throws JSONException, which is
            // only printed, so 112 is not sent; items added before the failure stay in threads.
            JSONArray jsonArray = jsonObject.getJSONArray("content");
            for (int i = 0; i < jsonArray.length(); i++) {
            	JSONObject jsonItem = jsonArray.getJSONObject(i);
            	discuss.currentThread = new Shipment();
            	discuss.currentThread.setId(jsonItem.getString("id"));
            	discuss.currentThread.setEmail(jsonItem.getString("email"));
            	discuss.currentThread.setUsername(jsonItem.getString("username"));
            	discuss.currentThread.setContent(jsonItem.getString("content"));
            	discuss.currentThread.setRank(jsonItem.getString("rank"));
            	discuss.currentThread.setAddTime(jsonItem.getString("add_time"));
            	// threads is appended to and not cleared across replies.
            	discuss.threads.add(discuss.currentThread);
            }
            msg.what = 112;
            discuss.handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
