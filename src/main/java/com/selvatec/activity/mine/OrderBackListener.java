/*
 * Back-arrow listener on the empty-orders layout that finishes the MineOrder activity held by its
 * OrderHandler.
 */
package com.selvatec.activity.mine;

import android.view.View;

class OrderBackListener implements View.OnClickListener {

	final OrderHandler owner;
	
	OrderBackListener(OrderHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.order.finish();
	}

}
