/*
 * Back-button listener that closes the MineDiscuss activity it was built with.
 */
package com.selvatec.activity.mine;

import android.view.View;

class DiscussBackClickListener implements View.OnClickListener {
	final MineDiscuss discuss;
	
	DiscussBackClickListener(MineDiscuss mineDiscuss) {
		this.discuss = mineDiscuss;
	}
	
	@Override
	public void onClick(View v) {
		discuss.finish();
	}
}
