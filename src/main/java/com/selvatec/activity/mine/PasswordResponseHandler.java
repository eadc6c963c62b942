/*
 * Handles the JSON reply to a password change. It closes the progress dialog, then either toasts
 * success and posts code 58 to the screen's handler, or toasts the error text.
 */
package com.selvatec.activity.mine;

import android.os.Message;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

class PasswordResponseHandler extends JsonHttpResponseHandler {

	final PasswordChangeTask task;
	
	PasswordResponseHandler(PasswordChangeTask changeTask) {
		
		task = changeTask;
	}

	@Override
	public void onSuccess(JSONObject response) {
		// The dialog is dismissed first on both success and failure, so the screen is never left
		// blocked.
		task.passwordActivity.progressDialog.dismiss();

		String success = response.optString("success");
		String error = response.optString("error");
		// A non-empty success field takes priority. Otherwise the error text is shown, even if it
		// is empty.
		if (!success.equals("")) {
			
			// 密码修改成功
			Toast.makeText(task.passwordActivity, success, Toast.LENGTH_SHORT).show();
			
			Message msg = new Message();
			msg.what = 58;
			task.passwordActivity.handler.sendMessage(msg);
			
		} else {
			
			Toast.makeText(task.passwordActivity, error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(Throwable throwable) {
		// On failure, only the dialog is closed and no message is shown.
		task.passwordActivity.progressDialog.dismiss();
	}

}
