package com.selvatec.activity.mine;

import android.util.Log;

class ForumLoginLogCallback extends com.b.a.a.e {

	final ForumLoginCallback owner;
	
	ForumLoginLogCallback(ForumLoginCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void a(String response) {
        Log.i(owner.login.TAG, response);
	}

}
