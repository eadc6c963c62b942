/*
 * Runs an AliPay payment for the given order string and posts the SDK's result string to the
 * activity's handler as message 1.
 */
package com.selvatec.activity;

import android.os.Message;
import android.util.Log;

import com.alipay.android.app.sdk.AliPay;

class AlipayPayRunnable implements Runnable {
    
	final PurchasePayActivity.PayTask payTask;
	private final String orderInfo;

    AlipayPayRunnable(PurchasePayActivity.PayTask payTask, String orderInfo) {
		super();
		this.payTask = payTask;
		this.orderInfo = orderInfo;
	}
    
	public void run() {
        AliPay alipay = new AliPay(payTask.activity, payTask.activity.handler);

        // pay() is called synchronously here, and its return string is forwarded unchanged in
        // message.obj.
        String result = alipay.pay(orderInfo);
        // The raw result is logged under the activity's tag before it is forwarded.
        Log.i(PurchasePayActivity.TAG, "支付=" + result);

        // 处理交易结果
		Message message = new Message();
		message.what = 1;
		message.obj = result;
		payTask.activity.handler.sendMessage(message);
    }
}
