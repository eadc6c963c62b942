package com.selvatec.activity.mine;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.selvatec.domain.ApiUrls;
import com.selvatec.net.AsyncTextRequest;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCallback extends AsyncHttpResponseHandler {

	final MineActivity activity;
	private final String username;
	private final String password;
	
	LoginCallback(MineActivity mineActivity, String user, String pass) {
		
		activity = mineActivity;
		username = user;
		password = pass;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		try {
			JSONObject jsonObject = new JSONObject(response);
			String formhash = jsonObject.optString("formhash");
			AsyncTextRequest.get(ApiUrls.forumHost + "/myapi/member.php?mod=logging&action=login&loginsubmit=yes&loginhash=L4oCI&inajax=1&questionid=0"
					+ "&username=" + URLEncoder.encode(username)
					+ "&password=" + URLEncoder.encode(password) + "&questionid=0&formhash=" + formhash, new LoginLogCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

}
