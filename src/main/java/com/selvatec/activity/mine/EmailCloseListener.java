/*
 * Click listener that finishes the MineEmail screen without setting a result here.
 */
package com.selvatec.activity.mine;

import android.view.View;

class EmailCloseListener implements View.OnClickListener {

	final MineEmail email;
	
	EmailCloseListener(MineEmail email) {
		this.email = email;
	}
	
	@Override
	public void onClick(View v) {
		email.finish();
	}

}
