/*
 * Second step of a forum login. The first reply must be JSON carrying "formhash", which is
 * URL-encoded into the login URL. The stored username and password are then posted as form fields,
 * and the reply goes to ForumLoginLogCallback, which only logs it.
 */
package com.selvatec.activity.mine;

import com.loopj.android.http.RequestParams;
import com.selvatec.domain.ApiUrls;
import com.selvatec.net.AsyncTextRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

class ForumLoginCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final MineLogin login;
	
	private final String username, password;

	ForumLoginCallback(MineLogin login, String username, String password) {
		this.login = login;
		this.username = username;
		this.password = password;
	}
	
	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		String hash = null;
		try {
			JSONObject json = new JSONObject(response);
			// If the reply is not valid JSON or has no formhash, this throws and the login post is
			// skipped.
			hash = json.getString("formhash");
			String url = ApiUrls.forumHost + "/myapi/member.php?mod=logging&action=login&loginsubmit=yes&loginhash=L4oCI&inajax=1&questionid=0&questionid=0&formhash=" + encodeParam(hash);
			RequestParams params = new RequestParams();
			params.put("username", username);
			params.put("password", password);
			AsyncTextRequest.post(url, params, new ForumLoginLogCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Encodes the value as UTF-8 and treats null as an empty string. Java must support UTF-8, so
	 * the catch branch is not expected to run.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

}
