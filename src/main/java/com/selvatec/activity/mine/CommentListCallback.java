/*
 * Appends each element of a JSON array reply to MineDiscuss.comments as a LoginRecord holding
 * cmt_name and content, then posts message 110 so DiscussHandler refreshes the comment adapter.
 */
package com.selvatec.activity.mine;

import android.os.Message;

import com.selvatec.domain.LoginRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentListCallback extends com.loopj.android.http.JsonHttpResponseHandler {
	final MineDiscuss discuss;
	
	CommentListCallback(MineDiscuss mineDiscuss) {
		this.discuss = mineDiscuss;
	}
	
  @Override
  public void onSuccess(JSONArray jsonArray) {
        Message msg;
        super.onSuccess(jsonArray);
        try {
            msg = new Message();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++)
            {
            	JSONObject jsonItem = jsonArray.getJSONObject(i);
            	discuss.currentComment = new LoginRecord();
            	discuss.currentComment.setCmtName(jsonItem.getString("cmt_name"));
            	discuss.currentComment.setContent(jsonItem.getString("content"));
            	// The list is appended to and never cleared here, so entries from earlier replies
            	// stay in comments.
            	discuss.comments.add(discuss.currentComment);
            }
            // Reached only when every element has both keys; a JSONException skips this message
            // after printing its stack trace.
            msg.what = 110;
            discuss.handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
