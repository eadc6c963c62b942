package com.selvatec.activity.mine;

import android.util.Log;

class ForumLogCallback extends com.b.a.a.e {

	final MineLogin login;
	
	ForumLogCallback(MineLogin login) {
		this.login = login;
	}
	
	@Override
	public void a(String response) {
		super.a(response);
        Log.i(login.TAG, "QQBBS="+response);
	}

}
