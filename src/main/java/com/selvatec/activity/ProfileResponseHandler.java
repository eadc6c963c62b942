/*
 * Sets the shared NetworkUtil.isLogin flag from a profile reply: true when profile is non-empty,
 * else false when error is non-empty; when both are empty the flag keeps its value.
 */
package com.selvatec.activity;

import com.selvatec.util.NetworkUtil;

import org.json.JSONObject;

class ProfileResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
	final GoodsDetailCallback owner;

	ProfileResponseHandler(GoodsDetailCallback goodsDetailCallback) {
		this.owner = goodsDetailCallback;
	}

	@Override
	public void onSuccess(JSONObject jsonObject) {
		super.onSuccess(jsonObject);
		String profile = jsonObject.optString("profile");
		String error = jsonObject.optString("error");
		if (!profile.equals("")) {
			NetworkUtil.isLogin = true;
		} else if (!error.equals("")) {
			NetworkUtil.isLogin = false;
		}
	}
}
