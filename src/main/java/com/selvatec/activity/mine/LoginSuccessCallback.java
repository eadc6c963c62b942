package com.selvatec.activity.mine;

import org.json.JSONObject;

class LoginSuccessCallback extends com.b.a.a.h {

	final MineLogin login;
	
	LoginSuccessCallback (MineLogin login) {
		this.login = login;
	}
	
	@Override
	public void a(JSONObject response) {
		super.a(response);
		login.fetchUserProfile(3);
        login.checkConnectLogin();
	}

}
