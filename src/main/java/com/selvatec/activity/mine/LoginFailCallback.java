package com.selvatec.activity.mine;

import org.json.JSONObject;

class LoginFailCallback extends com.b.a.a.h {

	final MineLogin login;
	
	LoginFailCallback(MineLogin login){
		this.login = login;
	}
	
	@Override
	public void a(JSONObject response) {
		super.a(response);
		login.fetchUserProfile(2);
	}
	
}
