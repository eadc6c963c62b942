/*
 * Handles message 200 for MineActivity: unless the "cityLoad" preference is true, it reloads
 * provinces when fewer than 34 are stored, then finishes the activity.
 */
package com.selvatec.activity.mine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
	final MineActivity activity;
	
	LoginHandler(MineActivity mineActivity) {
		this.activity = mineActivity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 200:
			activity.loginPrefs = activity
					.getSharedPreferences("com.selvatec.login_infor",
							Context.MODE_PRIVATE);
			// A missing flag counts as false, so the province count is checked until the
			// preference is set to true.
			if (activity.loginPrefs.getBoolean("cityLoad", false) == false) {
				if (activity.provinceDao.countProvinces() < 34)  // 省份数据不足时重新加载
					activity.loadProvinces();
			}
			activity.finish();
			break;
		default:
			break;
		}
	}
}
