/*
 * After a profile update request succeeds, copies the submitted birthday and sex and the screen's
 * currentEmail into the application Session. It then toasts the server's "success" text.
 */
package com.selvatec.activity.mine;

import android.widget.Toast;

import com.selvatec.domain.MyApplication;
import com.selvatec.domain.Session;

import org.json.JSONException;
import org.json.JSONObject;

class UpdateInfoCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final InfoUpdateRequest owner;

	private final String birthday, sex;
	
	UpdateInfoCallback(InfoUpdateRequest owner, String birthday, String sex) {
		this.owner = owner;
		this.birthday = birthday;
		this.sex = sex;
	}
	
	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
        MyApplication app = (MyApplication)owner.information.getApplication(); 
        Session session = app.session;
        // The Session is updated before the reply is parsed, so it changes even when the reply is
        // not valid JSON; in that case no toast appears.
        session.setBirthday(birthday);
        session.setSex(sex);
        session.setEmail(owner.information.currentEmail);
        
        try {
			JSONObject json = new JSONObject(response);
			Toast.makeText(owner.information, json.optString("success"), Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
