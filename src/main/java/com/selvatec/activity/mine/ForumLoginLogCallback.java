/*
 * Handler for the forum login post that only logs the reply text, using the tag of the MineLogin
 * reached through its owner.
 */
package com.selvatec.activity.mine;

import android.util.Log;

class ForumLoginLogCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final ForumLoginCallback owner;
	
	ForumLoginLogCallback(ForumLoginCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(String response) {
        Log.i(owner.login.TAG, response);
	}

}
