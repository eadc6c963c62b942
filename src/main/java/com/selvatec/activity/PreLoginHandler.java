/*
 * First step of the forum login. It reads the formhash from the pre-login reply, then posts the
 * username and password with that hash in the query string, using a LoginSubmitHandler for the
 * reply. A parse or encoding error is only printed, and no login post is sent.
 */
package com.selvatec.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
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
			// getString throws when formhash is absent, which skips the post entirely.
			String formhash = json.getString("formhash");
			RequestParams params = new RequestParams();
			params.put("username", username);
			params.put("password", password);
			// The formhash is URL-encoded as UTF-8 before it is appended. The other query
			// parameters are fixed text.
			AsyncTextRequest.post(ApiUrls.forumHost + "/myapi/member.php?mod=logging&action=login&loginsubmit=yes&loginhash=L4oCI&inajax=1&questionid=0&questionid=0&formhash=" + URLEncoder.encode(formhash, "UTF-8"), params, new LoginSubmitHandler(this));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
}
