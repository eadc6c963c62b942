/*
 * Parses a JSON reply's "list" array into Article objects and appends them to MineDiscuss.replies,
 * then posts message 113 to the discussion handler. A transport failure posts message 100 instead.
 */
package com.selvatec.activity.mine;

import android.os.Message;

import com.selvatec.domain.Article;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DiscussListCallback extends com.loopj.android.http.JsonHttpResponseHandler {

	final MineDiscuss discuss;
	
	DiscussListCallback(MineDiscuss discuss) {
		this.discuss = discuss;
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
        JSONObject reply = null;
		try {
			JSONArray array = response.getJSONArray("list");
			for(int i=0; i<array.length(); i++) {
				reply = array.getJSONObject(i);
				// currentReply is replaced for each element, so after the loop it holds the last
				// reply. A missing message, subject or dateline key throws and ends the loop,
				// which keeps earlier items and sends no message.
				discuss.currentReply = new Article();
				discuss.currentReply.setMessage(reply.getString("message"));
				discuss.currentReply.setSubject(reply.getString("subject"));
				discuss.currentReply.setDateline(reply.getString("dateline"));
				discuss.replies.add(discuss.currentReply);
			}
			Message msg = new Message();
    		msg.what = 113;
    		discuss.handler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public void onFailure(Throwable error) {
		Message msg = new Message();
		msg.what = 100;
		discuss.handler.sendMessage(msg);
	}
}
