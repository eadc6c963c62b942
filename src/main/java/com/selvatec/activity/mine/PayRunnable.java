/*
 * Performs the blocking AliPay call off the UI thread, then hands the result string to the order
 * screen's handler as message code 1.
 */
package com.selvatec.activity.mine;

import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;

class PayRunnable implements Runnable {

	final PayClickListener clickListener;
	private final String payInfo;
	
	PayRunnable(PayClickListener listener, String str) {
		
		clickListener = listener;
		payInfo = str;
	}

	@Override
	public void run() {
		// 构造AliPay对象
		AliPay alipay = new AliPay(clickListener.orderDetail, clickListener.orderDetail.handler);
		// 调用支付接口，获取支付结果
		String result = alipay.pay(payInfo);
		Log.i(MineOrderDetail.TAG, "支付=" + result);
		
		// The result goes through the handler because the toast that shows it must run on the
		// handler's thread.
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		clickListener.orderDetail.handler.sendMessage(msg);
	}

}
