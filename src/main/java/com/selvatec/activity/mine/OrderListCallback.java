/*
 * Parses the order list reply into Transaction objects appended to MineOrder.orders and reports
 * the outcome to the order handler. It sends 61 after adding items, 62 when count is "0", and 60
 * when parsing fails.
 */
package com.selvatec.activity.mine;

import android.os.Message;

import com.selvatec.domain.Transaction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderListCallback extends com.loopj.android.http.AsyncHttpResponseHandler {

	final MineOrder order;
	
	OrderListCallback(MineOrder order) {
		this.order = order;
	}
	
	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		final Message msg = new Message();
        try {
        	final JSONObject orders = new JSONObject(response);
        	String count = orders.getString("count");
			// count is compared as text, so "0" skips the list, and any other value requires a
			// "list" array. For example, count "2" with two items adds two orders and sends 61.
			if(!count.equals("0")) {
	        	final JSONArray array = orders.getJSONArray("list");
	 	        JSONObject item = null;
	        	for(int i = 0; i<array.length(); i++){
	                item = array.getJSONObject(i);
	                order.currentOrder = new Transaction();
	                order.currentOrder.setId(item.getString("order_id"));
	                order.currentOrder.setOrderSn(item.getString("order_sn"));
	                order.currentOrder.setOrderTime(item.getString("order_time"));
	                order.currentOrder.setOrderStatus(item.getString("order_status"));
	                order.currentOrder.setTotalFee(item.getString("total_fee"));
	                order.currentOrder.setHandler(item.getString("handler"));
	                order.orders.add(order.currentOrder);
	        	}
                msg.what = 61;
			} else {
                msg.what = 62;
			}
            order.handler.sendMessage(msg);
		} catch (final JSONException e) {
			e.printStackTrace();
			// On a parse failure, items added before the error stay in orders. The adapter is
			// refreshed before message 60 shows the network error.
			order.adapter.notifyDataSetChanged();
			msg.what = 60;
			order.handler.sendMessage(msg);
		}		
	}

}
