/*
 * Validates the register form on click and, if every check passes and a network is available,
 * starts CheckUsernameRunnable on a new thread.
 */
package com.selvatec.activity.mine;

import android.view.View;
import android.widget.Toast;

import com.selvatec.util.NetworkUtil;

class RegisterClickListener implements View.OnClickListener {
	
	final MineRegister activity;

	RegisterClickListener(MineRegister mineRegister) {
		
		activity = mineRegister;
	}

	@Override
	public void onClick(View arg0) {
		
		// The values are copied into the activity's fields because the worker thread reads them
		// from there instead of from the views.
		activity.username = activity.usernameEdit.getText().toString();
		activity.password = activity.passwordEdit.getText().toString();
		activity.confirmPassword = activity.confirmEdit.getText().toString();
		activity.email = activity.emailEdit.getText().toString();
		// The checks run in a fixed order and only the first failing one is reported. For example,
		// a 4-character password that matches its confirmation fails the length check. Length is
		// counted in Java chars.
		if (activity.username.equals("")) {
			Toast.makeText(activity, "请输入用户名！",
					Toast.LENGTH_SHORT).show();
		} else if (activity.password.equals("")) {
			Toast.makeText(activity, "请输入密码！",
					Toast.LENGTH_SHORT).show();
		} else if (activity.confirmPassword.equals("")) {
			Toast.makeText(activity, "请确认密码！",
					Toast.LENGTH_SHORT).show();
		} else if (activity.email.equals("")) {
			Toast.makeText(activity, "请输入邮箱！",
					Toast.LENGTH_SHORT).show();
		} else if (activity.password.length() < 6) {
			Toast.makeText(activity, "密码不能少于6个字符！",
					Toast.LENGTH_SHORT).show();
		} else if (!activity.password.equals(activity.confirmPassword)) {
			Toast.makeText(activity, "两次密码输入不一致！",
					Toast.LENGTH_SHORT).show();
		} else {
			// Without a network, no thread is started and the user is only notified.
			if (NetworkUtil.isNetworkAvailable(activity)) {

				new Thread(new CheckUsernameRunnable(this)).start();

			} else {
				NetworkUtil.notifyNoNetwork(activity);
			}
		}

	}

}
