/*
 * Closes the register screen when the attached view is clicked.
 */
package com.selvatec.activity.mine;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {

	final MineRegister activity;
	
	RegisterBackClickListener(MineRegister mineRegister) {
		
		activity = mineRegister;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
