/*
 * Handles the JSON reply to the login request. When the reply has a non-empty success field, it
 * logs in to the server and requests the profile, whose reply goes to ProfileParseCallback.
 * Otherwise it closes the progress dialog, marks the user as logged out, and shows the error.
 */
package com.selvatec.activity.mine;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvatec.domain.ApiUrls;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.util.NetworkUtil;

import org.json.JSONObject;

class ProfileLoginCallback extends JsonHttpResponseHandler {

	final MineActivity.LoginClickListener loginTask;
	
	ProfileLoginCallback(MineActivity.LoginClickListener task) {
		
		loginTask = task;
	}

	@Override
	public void onSuccess(JSONObject response) {
		Log.i(MineActivity.logTag, response.toString());
		String success = response.optString("success");
		if (!success.equals("")) {
			
			// The server login and the profile request are both started here and run independently
			// of each other.
			loginTask.activity.loginOnServer(loginTask.activity.username, loginTask.activity.password);
			
			AsyncTextRequest.get(
					ApiUrls.userEndpoint + "?act=profile",
					new ProfileParseCallback(this));
		} else {
			
			Log.i(MineActivity.logTag, response.toString());
			loginTask.activity.progressDialog.dismiss();
			// The global login flag is cleared so that other screens treat the user as logged out.
			NetworkUtil.isLogin = false;
			String error = response.optString("error");
			Toast.makeText(loginTask.activity, error + "",
					Toast.LENGTH_SHORT).show();
		}
	}

}
