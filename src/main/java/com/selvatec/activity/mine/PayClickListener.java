/*
 * Starts payment for the shown order. It blocks payment when the amount view shows a zero total,
 * builds and signs the order string, and runs the payment call on a new thread through
 * PayRunnable.
 */
package com.selvatec.activity.mine;

import android.view.View;
import android.widget.Toast;

import com.selvatec.alipay.Rsa;

import java.net.URLEncoder;

class PayClickListener implements View.OnClickListener {

	final MineOrderDetail orderDetail;
	
	PayClickListener(MineOrderDetail mineOrderDetail) {
		
		orderDetail = mineOrderDetail;
	}

	@Override
	public void onClick(View arg0) {
		
		String totalPrice = orderDetail.orderAmount2View.getText().toString();
		// The text is compared exactly against the zero-amount display string. Any other
		// formatting of zero is treated as payable.
		if(totalPrice.equals("￥0.00元")) {
			
			Toast.makeText(orderDetail, "订单已取消，不能付款！", Toast.LENGTH_SHORT).show();
			
		} else {
		
		// 订单
		String orderInfo = orderDetail.buildPayParams();

		// 对订单做RSA 签名，并对sign 做URL编码
		String sign = URLEncoder.encode(Rsa.sign(orderInfo,
				"YOUR_RSA_PRIVATE_KEY"));
		// The URL-encoded signature is wrapped in quotes and placed between the order string and
		// the sign-type parameter.
		String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ orderDetail.getSignType();

		Runnable payRunnable = new PayRunnable(this, payInfo);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
		
		}
	}

}
