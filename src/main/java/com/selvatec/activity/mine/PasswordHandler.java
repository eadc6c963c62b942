/*
 * Handles message 58 from the password-change flow. It clears the three password fields, tells the
 * user their login has expired, opens MineActivity, and then finishes the password screen.
 */
package com.selvatec.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PasswordHandler extends Handler {

	final MinePasswod passwordActivity;

	PasswordHandler(MinePasswod minePasswod) {
		
		passwordActivity = minePasswod;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// PasswordResponseHandler sends code 58 after a successful change. So this path follows
		// every successful password change, not only an expired token.
		case 58:
			
			// 清空密码
			passwordActivity.oldPasswordInput.setText("");
			passwordActivity.newPasswordInput.setText("");
			passwordActivity.renewPasswordInput.setText("");
			
			// token已过期，切换到我的界面
			Toast.makeText(passwordActivity, "用户信息过期，请重新登录！",
					Toast.LENGTH_SHORT).show();
			// The new activity is started before finish, so the user lands on the account screen
			// instead of the one below.
			Intent resetIntent = new Intent();
			resetIntent.setClass(passwordActivity,
					MineActivity.class);
			passwordActivity.startActivity(resetIntent);
			passwordActivity.finish();
			break;
		default:
			break;
		}
	}

}
