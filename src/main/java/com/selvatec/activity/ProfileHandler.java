/*
 * Parses the profile reply requested after a successful login into a new Session. It publishes
 * that Session as the application-wide session and sets the global login flag. A parse failure
 * clears the flag and leaves the previous session in place.
 */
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
			// sex "1" maps to the male label and "2" to the female label. Any other value,
			// including an empty string, gets the label meaning undisclosed.
			if (gender.equals("1")) {
				session.setSex("男");
			} else if (gender.equals("2")) {
				session.setSex("女");
			} else {
				session.setSex("保密");
			}

			String userName = userJson.getString("user_name");
			String rankName = userJson.getString("rank_name");
			String payPoints = userJson.getString("pay_points");
			String userId = userJson.getString("user_id");

			session.setRankName(rankName);
			session.setDiscount(userJson.getString("discount"));
			session.setEmail(userJson.getString("email"));
			session.setUsername(userName);
			session.setNickname(userJson.getString("nick_name"));
			session.setUserId(userId);
			session.setRankPoints(userJson.getString("rank_points"));
			session.setPayPoints(payPoints);
			session.setUserMoney(userJson.getString("user_money"));
			session.setBirthday(userJson.getString("birthday"));

			// The session is published only after every field has been read, so a missing key
			// throws before any partial session becomes visible.
			MyApplication.session = session;
			NetworkUtil.isLogin = true;
		} catch (JSONException e) {
			e.printStackTrace();
			NetworkUtil.isLogin = false;
		}
	}
	
}
