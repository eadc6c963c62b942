/*
 * Applies the result of an order list load on the UI thread, and each handled code first hides the
 * loading layout. Code 60 shows a network error, 61 refreshes the list adapter, and 62 replaces
 * the whole layout with an empty-orders screen.
 */
package com.selvatec.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.activity.R;
import com.selvatec.util.NetworkUtil;

class OrderHandler extends Handler {

	final MineOrder order;
	
	OrderHandler(MineOrder order) {
		this.order = order;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		switch(msg.what) {
        case 60:
        	order.loadLayout.setVisibility(View.INVISIBLE);
        	NetworkUtil.showNetworkError(order);
			break;
        case 61:
        	order.loadLayout.setVisibility(View.INVISIBLE);
        	order.adapter.notifyDataSetChanged();
        	break;
        case 62:
        	order.loadLayout.setVisibility(View.INVISIBLE);
			// setContentView discards the list views, so the title text, back arrow, divider and
			// empty message must be found and set again in the new layout.
			order.setContentView(R.layout.empty);
			order.titleView = (TextView) order.findViewById(R.id.title_top);
			order.titleView.setText("我的订单");
			order.titleLeft = (ImageView)order.findViewById(R.id.title_left);
			order.titleLeft.setImageResource(R.drawable.title_left);
			order.titleDivLeft = (ImageView)order.findViewById(R.id.title_div_left);
			order.titleDivLeft.setImageResource(R.drawable.title_divide);
			order.titleLeft.setOnClickListener(new OrderBackListener(this));
			TextView text = (TextView)order.findViewById(R.id.empty);
			text.setText("暂无订单");
        	break;
		}
		
		super.handleMessage(msg);
		
	}
	
}
