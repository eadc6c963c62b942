/*
 * Click listener that finishes the MineOrder activity it was created with, closing the order list.
 */
package com.selvatec.activity.mine;

import android.view.View;

class OrderCloseListener implements View.OnClickListener {

	final MineOrder order;
	
	OrderCloseListener(MineOrder order) {
		this.order = order;
	}
	
	@Override
	public void onClick(View v) {
        order.finish();		
	}

}
