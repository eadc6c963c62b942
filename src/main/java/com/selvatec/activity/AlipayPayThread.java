/*
 * Makes the same AliPay payment call as AlipayPayRunnable but as its own Thread, and reports the
 * result string as message 2, which lets the handler tell the two entry points apart.
 */
package com.selvatec.activity;

import android.os.Message;

import com.alipay.android.app.sdk.AliPay;

class AlipayPayThread extends Thread {
	
	final PurchasePayActivity activity;
	private final String orderInfo;

    AlipayPayThread(PurchasePayActivity activity, String orderInfo) {
		super();
		this.activity = activity;
		this.orderInfo = orderInfo;
	}

	public void run() {
        String result = new AliPay(activity, activity.handler).pay(orderInfo);

        // 处理交易结果
		Message message = new Message();
		message.what = 2;
		message.obj = result;
		activity.handler.sendMessage(message);
    }
}
