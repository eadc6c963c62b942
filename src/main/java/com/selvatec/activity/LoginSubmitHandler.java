package com.selvatec.activity;

import com.b.a.a.e;

class LoginSubmitHandler extends e {

	final PreLoginHandler preLoginHandler;
	
	LoginSubmitHandler(PreLoginHandler preLoginHandler) {
		this.preLoginHandler = preLoginHandler;
	}
	
	@Override
	public void a(String content) {
	}
}
