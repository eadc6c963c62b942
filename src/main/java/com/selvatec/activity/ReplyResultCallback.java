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

		// A success text wins over an error text. If both are empty, formHash keeps its earlier
		// value.
		this.replyTask.activity.shareUrl = jsonObject.optString("success");

		String errorMessage = jsonObject.optString("error");

		if (!this.replyTask.activity.shareUrl.equals("")) {
			this.replyTask.activity.formHash = this.replyTask.activity.shareUrl;
		} else if (!errorMessage.equals("")) {
			this.replyTask.activity.formHash = errorMessage;
		}

		// The dialog is dismissed before 45 is sent to the handler.
		this.replyTask.activity.progressDialog.dismiss();

		android.os.Message message = new Message();
		message.what = 45;
		this.replyTask.activity.handler.sendMessage(message);
	}
}
