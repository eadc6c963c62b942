/*
 * Handles the first step of a two-request login. It reads a formhash from the JSON response, then
 * posts the saved username and password to the forum login endpoint with that hash appended to the
 * URL. The reply to that post goes to LoginLogCallback.
 */
package com.selvatec.activity.mine;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selvatec.domain.ApiUrls;
import com.selvatec.net.AsyncTextRequest;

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
			// If the key is missing, optString yields an empty string and the login post is still
			// sent, with an empty formhash parameter.
			String formhash = jsonObject.optString("formhash");
			RequestParams params = new RequestParams();
			params.put("username", username);
			params.put("password", password);
			// If the response is not valid JSON, the exception is only printed and no login post
			// is made.
			AsyncTextRequest.post(ApiUrls.forumHost + "/myapi/member.php?mod=logging&action=login&loginsubmit=yes&loginhash=L4oCI&inajax=1&questionid=0"
					+ "&questionid=0&formhash=" + formhash, params, new LoginLogCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

}
