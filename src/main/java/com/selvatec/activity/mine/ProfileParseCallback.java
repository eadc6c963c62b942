/*
 * Turns the profile JSON into a new Session and publishes it as the application session. It stores
 * the login details in the "com.selvatec.login_infor" preferences and marks the user as logged in.
 * It sets the token expiry to 20 days ahead and sends message 200 to the account screen. Any
 * missing profile field aborts all of this and shows a network error.
 */
package com.selvatec.activity.mine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvatec.domain.MyApplication;
import com.selvatec.domain.Session;
import com.selvatec.util.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;
import org.json.JSONException;
import org.json.JSONObject;

class ProfileParseCallback extends JsonHttpResponseHandler {

	final ProfileLoginCallback parent;
	
	ProfileParseCallback(ProfileLoginCallback callback) {
		
		parent = callback;
	}

	@Override
	public void onSuccess(JSONObject response) {
		Session session;
		JSONObject profileObj;
		try {
			session = new Session();
			profileObj = response.getJSONObject("profile");
			String gender = profileObj.getString("sex");
			// The code "1" maps to male and "2" to female. Any other value, including an empty
			// string, maps to the undisclosed label.
			if (gender.equals("1"))
				session.setSex("男");
			else if (gender.equals("2"))
				session.setSex("女");
			else
				session.setSex("保密");
			String username = profileObj.getString("user_name");
			String rankName = profileObj.getString("rank_name");
			String payPoints = profileObj.getString("pay_points");
			String userId = profileObj.getString("user_id");
			session.setRankName(rankName);
			session.setDiscount(profileObj.getString("discount"));// 折扣
			session.setEmail(profileObj.getString("email"));
			session.setUsername(username);
			session.setNickname(profileObj.getString("nick_name"));
			session.setUserId(userId);
			session.setRankPoints(profileObj.getString("rank_points"));
			session.setPayPoints(payPoints);
			session.setUserMoney(profileObj.getString("user_money"));
			session.setBirthday(profileObj.getString("birthday"));
			// The session is published only after every getString has succeeded, so a
			// JSONException never leaves a partly filled session in place.
			MyApplication.session = session;

			// Opens the same preferences file that CityListCallback writes the "cityLoad" flag to.
			parent.loginTask.activity.loginPrefs = parent.loginTask.activity.getSharedPreferences("com.selvatec.login_infor", Context.MODE_PRIVATE);
			// 登录成功，存储登录成功信息
			SharedPreferences.Editor loginEditor = parent.loginTask.activity.loginPrefs.edit();
			// The time is stored as a 14-digit string, running from year to seconds, for example
			// the year, then month, day, hour, minute and second with two digits each.
			SimpleDateFormat loginSdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String tokenTime = loginSdf.format(new java.util.Date());

			loginEditor.putInt("type", 1);
			loginEditor.putInt("status", 1);
			loginEditor.putBoolean("rememberPwd", parent.loginTask.activity.rememberCheckBox.isChecked());
			loginEditor.putString("userId", userId);
			loginEditor.putString("username", username);
			// The password is saved only when the remember box is checked. Otherwise null is
			// written, which removes any previously saved password.
			loginEditor.putString("password", parent.loginTask.activity.rememberCheckBox.isChecked() ? parent.loginTask.activity.password : null);
			loginEditor.putString("rankName", rankName);
			loginEditor.putString("payPoint", payPoints);
			loginEditor.putString("time", tokenTime);
			loginEditor.commit();
				
			NetworkUtil.isLogin = true;

			// 记录token过期时间
			MineActivity.tokenExpireTime = DateUtils.addDays(new java.util.Date(),
					20).getTime();
			
			// 发送消息给主线程
			Message msg = new Message();
			msg.what = 200;
			// Message 200 is sent before the dialog is dismissed. The handler runs later on its
			// own thread.
			parent.loginTask.activity.handler.sendMessage(msg);
			
			parent.loginTask.activity.progressDialog.dismiss();
		} catch (JSONException e) {
			e.printStackTrace();
			parent.loginTask.activity.progressDialog.dismiss();
			NetworkUtil.showNetworkError(parent.loginTask.activity);
		}
	}

}
