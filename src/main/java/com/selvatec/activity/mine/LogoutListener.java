/*
 * Logs the user out locally. It clears the application session, resets the stored type and status
 * preferences to 0, and marks NetworkUtil as logged out with an empty session string. It then
 * posts 104 so MineLogin shows the login view again.
 */
package com.selvatec.activity.mine;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.View;

import com.selvatec.domain.MyApplication;
import com.selvatec.util.NetworkUtil;

class LogoutListener implements View.OnClickListener {

	final MineLogin login;
	
	LogoutListener(MineLogin login) {
		this.login = login;
	}
	
	@Override
	public void onClick(View v)
    {
        // Logout
        MyApplication myApp = (MyApplication)login.getApplication();  
        myApp.session = null;
        
        login.loginPrefs = login.getSharedPreferences("com.selvatec.login_infor", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = login.loginPrefs.edit();
		editor.putInt("type", 0);
		editor.putInt("status", 0);
		// commit writes synchronously, so the reset status is saved before the view switches.
		editor.commit();
		
        NetworkUtil.isLogin = false;
        NetworkUtil.session = "";
        
        Message msg = new Message();
        msg.what = 104;
        login.messageHandler.sendMessage(msg);
	}
	
}
