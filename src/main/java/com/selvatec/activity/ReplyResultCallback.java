/*
 * Stores the reply outcome on the activity and closes the progress dialog. It then sends message
 * 45 so the activity's handler can show the result.
 */
package com.selvatec.activity;

import android.os.Message;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

class ReplyResultCallback extends JsonHttpResponseHandler {
	final ReplyPostCallback replyTask;

	ReplyResultCallback(ReplyPostCallback replyTask) {
		this.replyTask = replyTask;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		super.onSuccess(jsonObject);

		// A success text wins over an error text. If both are empty, replyMessage keeps its earlier
		// value.
		this.replyTask.activity.replySuccess = jsonObject.optString("success");

		String errorMessage = jsonObject.optString("error");

		if (!this.replyTask.activity.replySuccess.equals("")) {
			this.replyTask.activity.replyMessage = this.replyTask.activity.replySuccess;
		} else if (!errorMessage.equals("")) {
			this.replyTask.activity.replyMessage = errorMessage;
		}

		// Dismissed before message 45 is sent, whatever the outcome text.
		this.replyTask.activity.progressDialog.dismiss();

		android.os.Message message = new Message();
		message.what = 45;
		this.replyTask.activity.handler.sendMessage(message);
	}
}
