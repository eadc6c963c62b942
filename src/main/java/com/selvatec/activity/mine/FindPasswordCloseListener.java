/*
 * Click listener bound to a MineFindPassword screen; every click finishes that activity and does
 * nothing else.
 */
package com.selvatec.activity.mine;

import android.view.View;

class FindPasswordCloseListener implements View.OnClickListener {

	final MineFindPassword password;
	
	FindPasswordCloseListener(MineFindPassword password) {
		this.password = password;
	}
	
	@Override
	public void onClick(View v) {
    	password.finish();
	}

}
