package com.selvatec.activity.mine;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.selvatec.domain.ApiUrls;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.util.NetworkUtil;

class FindPasswordRequest implements View.OnClickListener {

	final MineFindPassword password;
	
	FindPasswordRequest(MineFindPassword password) {
		this.password = password;
	}
	
	@Override
	public void onClick(View v) {
		password.username = password.usernameInput.getText().toString().trim();
		password.email = password.emailInput.getText().toString().trim();
		if (password.username.equals("") || password.email.equals("")) {
			Toast.makeText(password, "用户名和邮箱不能为空！", Toast.LENGTH_SHORT).show();
		} else if (NetworkUtil.isNetworkAvailable(password)) {
			password.progressDialog = ProgressDialog.show(password, "", "正在提交，请稍等 …", true, true);
			RequestParams params = new RequestParams();
			params.put("act", "find_password");
			params.put("username", password.username);
			params.put("email", password.email);
			AsyncTextRequest.post(ApiUrls.userEndpoint, params, new PasswordRequestCallback(this));
		} else {
			NetworkUtil.notifyNoNetwork(password);
		}
	}

}
