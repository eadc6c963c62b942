/*
 * Message handler for MineLogin that switches between the login and account views and fills the
 * account header from stored login preferences. Code 104 calls initLoginView, 105 calls
 * initMineView, and 106 hides the loading layout and binds the stored values.
 */
package com.selvatec.activity.mine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvatec.domain.ApiUrls;

class LoginMessageHandler extends Handler {

	final MineLogin login;
	
	LoginMessageHandler(MineLogin login) {
		this.login = login;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch(msg.what) {
        case 104:
            login.initLoginView();                 
            break;
            
        case 105:
            login.initMineView();
            break;
            
        case 106:
        	login.loadingLayout.setVisibility(View.INVISIBLE);
        	login.loginPrefs = login.getSharedPreferences("com.selvatec.login_infor", Context.MODE_PRIVATE);
        	
    		// A status of 2 or 3 shows the stored nickName. Any other status shows the stored
    		// username, including the default 1 used when no status is saved.
    		if(login.loginPrefs.getInt("status", 1) == 2 || 
           			 login.loginPrefs.getInt("status", 1) == 3) {
    		   
    		   login.usernameText.setText(login.loginPrefs.getString("nickName", null));
    		   
           } else {
        	   login.usernameText.setText(login.loginPrefs.getString("username", null));
           }   		
    		
    		login.rankNameText.setText(login.loginPrefs.getString("rankName", null));
    		login.payPointsText.setText(login.loginPrefs.getString("payPoint", null));
    		// The avatar address is the forum host's avatar path plus the stored userId. It is
    		// loaded asynchronously with the activity's display options and fade listener.
    		String url = ApiUrls.forumHost + "/uc_server/avatar.php?uid=" + 
           			login.loginPrefs.getString("userId", null);
    		
    		login.imageLoader.displayImage(url, login.headImage, login.displayOptions, login.fadeListener);
            break;
		}
		
		super.handleMessage(msg);
		
	}
	
}
