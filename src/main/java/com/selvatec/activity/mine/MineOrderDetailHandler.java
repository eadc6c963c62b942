/*
 * Dispatches order-detail messages on the thread that owns this handler. It refreshes the item
 * list, shows a payment result, or reports a network error, depending on the code.
 */
package com.selvatec.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.selvatec.alipay.Result;
import com.selvatec.util.NetworkUtil;

class MineOrderDetailHandler extends Handler {

	final MineOrderDetail orderDetail;

	MineOrderDetailHandler(MineOrderDetail mineOrderDetail) {
		
		orderDetail = mineOrderDetail;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 516:
			orderDetail.loadLayout.setVisibility(View.INVISIBLE);
			orderDetail.adapter.notifyDataSetChanged();
			// The list height is recalculated after the adapter change so that every new row is
			// measured.
			orderDetail.adjustListViewHeight(orderDetail.listView);
			break;
		// Code 1 is what PayRunnable sends. Its obj must be the result string returned by the pay
		// call, which Result wraps to produce the text that is shown.
		case 1:
			// 支付结果
			Result result = new Result((String) msg.obj);
			Toast.makeText(orderDetail, result.getResult(), Toast.LENGTH_SHORT).show();
			break;
		case 500:
			orderDetail.loadLayout.setVisibility(View.INVISIBLE);
			NetworkUtil.showNetworkError(orderDetail);
			break;
		default:
			break;
		}
	}

}
