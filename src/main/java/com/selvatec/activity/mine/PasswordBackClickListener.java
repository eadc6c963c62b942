/*
 * Closes the password screen when the attached view is clicked.
 */
package com.selvatec.activity.mine;

import android.view.View;

class PasswordBackClickListener implements View.OnClickListener {

	final MinePasswod passwordActivity;
	
	PasswordBackClickListener(MinePasswod minePasswod) {
		
		passwordActivity = minePasswod;
	}

	@Override
	public void onClick(View arg0) {
		passwordActivity.finish();
	}

}
