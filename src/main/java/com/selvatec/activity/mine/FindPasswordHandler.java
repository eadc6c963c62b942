/*
 * Handler for the find-password screen. Message 56, which PasswordRequestCallback posts after a
 * success reply, clears the username and email fields; other codes are ignored.
 */
package com.selvatec.activity.mine;

import android.os.Handler;
import android.os.Message;

class FindPasswordHandler extends Handler {

	final MineFindPassword password;
	
	FindPasswordHandler(MineFindPassword password) {
		this.password = password;
	}
	
	@Override  
	public void handleMessage(Message msg) {

        super.handleMessage(msg);
        
        switch(msg.what) {
        case 56:
        	password.usernameInput.setText("");
        	password.emailInput.setText("");
            break;
            
        }
	}
	
}
