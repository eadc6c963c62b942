package com.selvatec.activity.mine;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.selvatec.domain.ApiUrls;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.util.NetworkUtil;

/**
 * Checks the three password fields in order and, only when all pass and a network is up, posts the
 * change to the user endpoint.
 */
class PasswordChangeTask implements View.OnClickListener {

	final MinePasswod passwordActivity;
	
	PasswordChangeTask(MinePasswod minePasswod) {
		passwordActivity = minePasswod;
	}

	@Override
	public void onClick(View v) {
		passwordActivity.oldPasswordText = passwordActivity.oldPasswordInput.getText().toString();
		passwordActivity.newPasswordText = passwordActivity.newPasswordInput.getText().toString();
		passwordActivity.renewPasswordText = passwordActivity.renewPasswordInput.getText().toString();
		// Order matters: emptiness first, then the new password's length, then the match; only the
		// first failing check shows its message.
		if (passwordActivity.oldPasswordText.equals("") || passwordActivity.newPasswordText.equals("")
				|| passwordActivity.renewPasswordText.equals("")) {
			Toast.makeText(passwordActivity, "密码不能为空！", Toast.LENGTH_SHORT).show();
		} else if (passwordActivity.newPasswordText.length() < 6) {
			Toast.makeText(passwordActivity, "密码不能少于6个字符！", Toast.LENGTH_SHORT).show();
		} else if (!passwordActivity.newPasswordText.equals(passwordActivity.renewPasswordText)) {
			Toast.makeText(passwordActivity, "两次密码输入不一致！", Toast.LENGTH_SHORT).show();
		} else if (NetworkUtil.isNetworkAvailable(passwordActivity)) {
			// The last argument lets the user cancel the dialog; it is kept on the activity while
			// the request runs.
			passwordActivity.progressDialog = ProgressDialog.show(passwordActivity, "", "正在提交，请稍等 …", true, true);
			RequestParams params = new RequestParams();
			params.put("act", "edit_password");
			params.put("old_password", passwordActivity.oldPasswordText);
			params.put("new_password", passwordActivity.newPasswordText);
			AsyncTextRequest.post(ApiUrls.userEndpoint, params, new PasswordResponseHandler(this));
		} else {
			NetworkUtil.notifyNoNetwork(passwordActivity);
		}
	}

}
