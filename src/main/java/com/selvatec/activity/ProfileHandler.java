package com.selvatec.activity;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvatec.util.NetworkUtil;
import com.selvatec.domain.MyApplication;
import com.selvatec.domain.Session;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileHandler extends JsonHttpResponseHandler {

	final LoginSuccessHandler loginHandler;
	
	ProfileHandler(LoginSuccessHandler loginHandler) {
		this.loginHandler = loginHandler;
	}
	
	@Override
	public void onSuccess(JSONObject json) {
		try {
			Session session = new Session();
			// 解析个人信息
			JSONObject userJson = json.getJSONObject("profile");
			String gender = userJson.getString("sex");
			if (gender.equals("1")) {
				session.setPoints("男");
			} else if (gender.equals("2")) {
				session.setPoints("女");
			} else {
				session.setPoints("保密");
			}

			String email_validated = userJson.getString("user_name");
			String user_rank = userJson.getString("rank_name");
			String pay_points = userJson.getString("pay_points");
			String user_id = userJson.getString("user_id");

			session.setPassword(user_rank);
			session.setEmail(userJson.getString("discount"));
			session.setNickname(userJson.getString("email"));
			session.setGender(email_validated);
			session.setUsername(user_id);
			session.setBirthday(userJson.getString("rank_points"));
			session.setAvatarUrl(pay_points);
			session.setLevel(userJson.getString("user_money"));
			session.setToken(userJson.getString("birthday"));

			MyApplication.session = session;
			NetworkUtil.isLogin = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
}
