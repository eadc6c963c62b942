package com.selvatec.activity.mine;

import org.json.JSONObject;

class ActivityCallback extends com.b.a.a.h {

	final MineActivity activity;
	
	ActivityCallback(MineActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(JSONObject response) {
		super.a(response);
		activity.fetchProfile(3);
		activity.checkConnectLogin();		
	}

}
