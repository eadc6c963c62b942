/*
 * First of two requests that add a thread to favorites. The response carrying formhash leads to a
 * POST of the favorite form for threadId. FavoriteResultCallback then holds this object to reach
 * the activity and show the outcome.
 */
package com.selvatec.activity;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selvatec.domain.ApiUrls;
import com.selvatec.net.AsyncTextRequest;

import org.json.JSONException;
import org.json.JSONObject;

class FavoriteFormhashCallback extends JsonHttpResponseHandler {
	final BBSPalyActivity activity;
	private final String threadId;

	FavoriteFormhashCallback(BBSPalyActivity activity, String threadId) {
		this.activity = activity;
		this.threadId = threadId;
	}

	@Override
	public void onSuccess(JSONObject json) {
		super.onSuccess(json);
		Log.i(BBSPalyActivity.TAG, "" + json);
		try {
			// getString throws when formhash is absent. The catch then logs, and no favorite
			// request is sent.
			String formhash = json.getString("formhash");

			String url = ApiUrls.forumHost
					+ "/myapi/home.php?mod=spacecp&ac=favorite&type=thread&spaceuid=0&id=" + threadId;

			RequestParams params = new RequestParams();
			params.put("favoritesubmit", "true");
			params.put("description", "11");
			params.put("formhash", formhash);
			AsyncTextRequest.post(url, params, new FavoriteResultCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
