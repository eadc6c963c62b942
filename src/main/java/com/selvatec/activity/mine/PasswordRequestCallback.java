/*
 * Handles the find-password reply and dismisses the progress dialog on both success and failure. A
 * non-empty "success" text is toasted and message 56 clears the form; otherwise a non-empty
 * "error" text is toasted.
 */
package com.selvatec.activity.mine;

import android.os.Message;
import android.widget.Toast;

import org.json.JSONObject;

class PasswordRequestCallback extends com.loopj.android.http.JsonHttpResponseHandler {

	final FindPasswordRequest owner;
	
	PasswordRequestCallback(FindPasswordRequest owner){
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		owner.password.progressDialog.dismiss();
	    
        String success = response.optString("success");
        String error = response.optString("error");
        if(!success.equals("")){
        	Toast.makeText(owner.password, success, Toast.LENGTH_SHORT).show();
        	
        	Message msg = new Message();
        	msg.what = 56;
    		owner.password.handler.sendMessage(msg);
        } else if (!error.equals("")){
        	Toast.makeText(owner.password, error, Toast.LENGTH_SHORT).show();
        }
	}

	@Override
	public void onFailure(Throwable e) {
		owner.password.progressDialog.dismiss();
	}
}
