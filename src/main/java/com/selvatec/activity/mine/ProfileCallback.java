/*
 * Final step of a login that builds a new Session from the reply's "profile" object and stores it
 * in MyApplication. It also records the login in shared preferences, flags NetworkUtil as logged
 * in and posts 105 so MineLogin shows the account view. The login activity is reached through
 * UserInfoCallback's listener. A missing profile key aborts before anything is stored, closes the
 * loading dialog and shows a network error.
 */
package com.selvatec.activity.mine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.selvatec.domain.MyApplication;
import com.selvatec.domain.Session;
import com.selvatec.util.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class ProfileCallback extends com.loopj.android.http.JsonHttpResponseHandler {

	final UserInfoCallback owner;
	
	ProfileCallback(UserInfoCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(JSONObject response) {
		try {
			 Session session = new Session();
			 JSONObject json = response.getJSONObject("profile");
			 String gender = json.getString("sex");
			 
			 // sex "1" maps to the male label and "2" to the female label. Every other value,
			 // including an empty string, maps to the undisclosed label.
			 if(gender.equals("1")) {
				 session.setSex("男");
			 } else if(gender.equals("2")) {
				 session.setSex("女");
			 } else {
				 session.setSex("保密");
			 }
			 
			 String username = json.getString("user_name");
			 String rankName = json.getString("rank_name");
			 String payPoints = json.getString("pay_points");
			 String userId = json.getString("user_id");
			 session.setRankName(rankName);
			 session.setDiscount(json.getString("discount"));
			 session.setEmail(json.getString("email"));
			 session.setUsername(username);
			 session.setNickname(json.getString("nick_name"));
			 session.setUserId(userId);
			 session.setRankPoints(json.getString("rank_points"));
			 session.setPayPoints(payPoints);
			 session.setUserMoney(json.getString("user_money"));
			 session.setBirthday(json.getString("birthday"));
			 
	         MyApplication.session = session;
	         
		     // The login time is saved as year, month, day, hour, minute and second digits with no
		     // separators.
		     SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		     Date date = new Date();
		     String time = sdf.format(date);
	         
		     // 记住密码
		     owner.listener.owner.loginPrefs = owner.listener.owner.getSharedPreferences("com.selvatec.login_infor", Context.MODE_PRIVATE);
	         SharedPreferences.Editor editor = owner.listener.owner.loginPrefs.edit();
			 editor.putInt("type", 1);
			 editor.putInt("status", 1);
			 editor.putBoolean("rememberPwd", owner.listener.owner.rememberCheckBox.isChecked());
			 editor.putString("userId", userId);
			 editor.putString("username", username);
			 // The password is written only when the remember box is checked; otherwise null is
			 // written for that key.
			 editor.putString("password", owner.listener.owner.rememberCheckBox.isChecked() ? owner.listener.owner.password : null);
			 editor.putString("rankName", rankName);
			 editor.putString("time", time);
			 editor.putString("payPoint", payPoints);
			 editor.commit();
			 
			 NetworkUtil.isLogin = true;
			 
			 Message msg = new Message();
	        msg.what = 105;
			 owner.listener.owner.messageHandler.sendMessage(msg);        	
			 // The dialog is dismissed after 105 is queued, so the view switch is already pending
			 // when the dialog closes.
			 owner.listener.owner.loadingDialog.dismiss();
		} catch (JSONException e) {
			e.printStackTrace();
			owner.listener.owner.loadingDialog.dismiss();
			NetworkUtil.showNetworkError(owner.listener.owner);
		}
	}

}
