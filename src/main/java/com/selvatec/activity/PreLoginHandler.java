package com.selvatec.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.domain.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class PreLoginHandler extends AsyncHttpResponseHandler {
	final StartActivity activity;
	private final String username;
	private final String password;
	
	PreLoginHandler(StartActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public void onSuccess(String content) {
		super.onSuccess(content);
		try {
			JSONObject json = new JSONObject(content);
			String formhash = json.getString("formhash");
			AsyncTextRequest.get(ApiUrls.forumHost + "/myapi/member.php?mod=logging&action=login&loginsubmit=yes&loginhash=L4oCI&inajax=1&questionid=0&username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8") + "&questionid=0&formhash=" + URLEncoder.encode(formhash, "UTF-8"), new LoginSubmitHandler(this));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
}
