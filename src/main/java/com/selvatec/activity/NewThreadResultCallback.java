/*
 * Takes the new-thread reply, closes the progress dialog and records the server's texts on the
 * activity. It then sends message 41 so PostResultHandler shows them in a dialog.
 */
package com.selvatec.activity;

import android.os.Message;
import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

class NewThreadResultCallback extends JsonHttpResponseHandler {
	final NewThreadCallback parent;

	NewThreadResultCallback(NewThreadCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		try {
			this.parent.activity.progressDialog.dismiss();
			Log.i(BBSWriteActivity.TAG, "" + jsonObject);
			String errorMessage = jsonObject.optString("error");
			// successMessage is stored even when empty. PostDialogOkListener clears the form only
			// when it is non-empty.
			this.parent.activity.successMessage = jsonObject.optString("success");
			// An error text takes priority over success. If both are empty, dialogMessage keeps
			// whatever it held before.
			if (!errorMessage.equals("")) {
				this.parent.activity.dialogMessage = errorMessage;
			} else if (!this.parent.activity.successMessage.equals("")) {
				this.parent.activity.dialogMessage = this.parent.activity.successMessage;
			}
			
			android.os.Message message = new Message();
			message.what = 41;
			this.parent.activity.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable throwable, JSONObject jsonObject) {
		this.parent.activity.progressDialog.dismiss();
		Log.i(BBSWriteActivity.TAG, "" + throwable);
		Log.i(BBSWriteActivity.TAG, "" + jsonObject);
		super.onFailure(throwable, jsonObject);
	}
}
