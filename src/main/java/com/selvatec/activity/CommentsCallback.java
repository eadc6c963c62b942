/*
 * Parses the comments_list array of a successful comment fetch into LoginRecord rows and appends
 * each to the edit screen's comments list, then sends code 42 so CommentHandler hides the loader
 * and redraws the list.
 */
package com.selvatec.activity;

import android.os.Message;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommentsCallback extends JsonHttpResponseHandler {
    final MessageEditActivity activity;

    CommentsCallback(MessageEditActivity activity) {
        this.activity = activity;
    }

    @Override // JsonHttpResponseHandler
    public void onSuccess(JSONObject jSONObject) {
        super.onSuccess(jSONObject);
        try {
            Message message = new Message();
            JSONArray jSONArray = jSONObject.getJSONArray("comments_list");
            // Rows are appended, not replaced, so the list must be emptied before a reload, as
            // CommentResetListener does.
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                // currentComment is a shared activity field, but each row gets a new object, so
                // entries already in the list are not changed.
                this.activity.currentComment = new com.selvatec.domain.LoginRecord();
                this.activity.currentComment.setEmail(jSONObject2.getString("email"));
                // username may be absent and becomes an empty string; the other fields are
                // required and a missing one aborts the rest of the page (the rows read so far
                // are still shown).
                this.activity.currentComment.setUsername(jSONObject2.optString("username"));
                this.activity.currentComment.setContent(jSONObject2.getString("content"));
                this.activity.currentComment.setRank(jSONObject2.getString("rank"));
                this.activity.currentComment.setAddTime(jSONObject2.getString("add_time"));
                this.activity.comments.add(this.activity.currentComment);
            }
            message.what = 42;
            this.activity.handler.sendMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
            // Sending 42 on failure too keeps the loading view from staying up after a bad reply.
            this.activity.handler.sendEmptyMessage(42);
        }
    }
}
