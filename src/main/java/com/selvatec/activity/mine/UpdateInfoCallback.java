package com.selvatec.activity.mine;

import android.widget.Toast;

import com.selvatec.domain.MyApplication;
import com.selvatec.domain.Session;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateInfoCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final InfoUpdateRequest owner;

	private final String username, nickName;
	
	UpdateInfoCallback(InfoUpdateRequest owner, String username, String nickName) {
		this.owner = owner;
		this.username = username;
		this.nickName = nickName;
	}
	
	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
        MyApplication app = (MyApplication)owner.information.getApplication(); 
        Session session = app.session;
        session.setToken(username);
        session.setPoints(nickName);
        session.setNickname(owner.information.selectedProvince);
        
        try {
			JSONObject json = new JSONObject(response);
			Toast.makeText(owner.information, json.optString("success"), Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
