/*
 * Shows the outcome of the favorite request as a short toast on the activity reached through the
 * parent callback.
 */
package com.selvatec.activity;

import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONObject;

class FavoriteResultCallback extends JsonHttpResponseHandler {
	final FavoriteFormhashCallback parent;
	
	FavoriteResultCallback(FavoriteFormhashCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {

		String message = jsonObject.optString("success");
		String errorMessage = jsonObject.optString("error");

		// A non-empty success text wins. Otherwise the error text is used, and with neither the
		// toast is empty.
		if (message.equals("")) {
			if (!errorMessage.equals("")) {
				message = errorMessage;
			} else {
				message = "";
			}
		}

		Toast.makeText(parent.activity, message, Toast.LENGTH_SHORT).show();
	}
}
