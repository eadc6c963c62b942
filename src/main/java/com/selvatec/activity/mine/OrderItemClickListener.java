/*
 * Opens MineOrderDetail for a tapped order, passing its id as the "orderId" extra, but only when a
 * network is available. Otherwise it shows NetworkUtil's no-network notice.
 */
package com.selvatec.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvatec.util.NetworkUtil;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

	final MineOrder order;
	
	OrderItemClickListener(MineOrder order) {
		this.order = order;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
		if(NetworkUtil.isNetworkAvailable(order)) {
		   // The tap position indexes orders directly, so the adapter must list orders in the
		   // order they were added.
		   order.currentOrder = order.orders.get(position);
   		   Intent intent = new Intent(order, MineOrderDetail.class);
		   intent.putExtra("orderId", order.currentOrder.getId());
		   order.startActivity(intent);
		} else {
			NetworkUtil.notifyNoNetwork(order);
		}
	}

}
