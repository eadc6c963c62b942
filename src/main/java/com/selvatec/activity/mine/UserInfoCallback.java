/*
 * Handles the app login reply. A non-empty "success" calls loginToServer with the stored
 * credentials and requests the profile, which ProfileCallback completes. Otherwise the loading
 * dialog closes, NetworkUtil is marked logged out and the "error" text is toasted.
 */
package com.selvatec.activity.mine;

import android.util.Log;
import android.widget.Toast;

import com.selvatec.domain.ApiUrls;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.util.NetworkUtil;

import org.json.JSONObject;

class UserInfoCallback extends com.loopj.android.http.JsonHttpResponseHandler {

	final MineLogin.LoginClickListener listener;
	
	UserInfoCallback(MineLogin.LoginClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		Log.i(listener.owner.TAG, response.toString());
		if(!response.optString("success").equals("")) {
			listener.owner.loginToServer(listener.owner.username, listener.owner.password);
			final String url = ApiUrls.userEndpoint + "?act=profile";
				// The loading dialog stays open here; ProfileCallback dismisses it on both of its
				// paths.
				AsyncTextRequest.get(url, new ProfileCallback(this));
		} else {
			listener.owner.loadingDialog.dismiss();
			NetworkUtil.isLogin = false;
			String error = response.optString("error");
			Toast.makeText(listener.owner, new StringBuilder().append(error).toString(), Toast.LENGTH_SHORT).show();
		}
	}
	
}
