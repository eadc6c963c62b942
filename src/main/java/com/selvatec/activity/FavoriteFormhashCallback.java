package com.selvatec.activity;

import android.util.Log;

import com.b.a.a.h;
import com.b.a.a.i;
import com.selvatec.domain.ApiUrls;
import com.selvatec.net.AsyncTextRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the formhash, then posts the favorite request.
 */
class FavoriteFormhashCallback extends h {
	final BBSPalyActivity activity;
	private final String threadId;

	FavoriteFormhashCallback(BBSPalyActivity activity, String threadId) {
		this.activity = activity;
		this.threadId = threadId;
	}

	@Override
	public void a(JSONObject json) {
		super.a(json);
		Log.i(BBSPalyActivity.TAG, "" + json);
		try {
			// getString throws when formhash is missing, so no favorite request is sent in that
			// case.
			String formhash = json.getString("formhash");

			String url = ApiUrls.forumHost
					+ "/myapi/home.php?mod=spacecp&ac=favorite&type=thread&spaceuid=0&id=" + threadId;

			i params = new i();
			params.a("favoritesubmit", "true");
			params.a("description", "11");
			params.a("formhash", formhash);
			AsyncTextRequest.post(url, params, new FavoriteResultCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
