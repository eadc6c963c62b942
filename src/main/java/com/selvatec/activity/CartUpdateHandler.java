/*
 * Main-thread handler of PurchaseCartActivity that puts loaded or changed cart totals into the
 * labels, hides the loading view and refreshes the cart adapter.
 */
package com.selvatec.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.text.DecimalFormat;

class CartUpdateHandler extends Handler {
	final PurchaseCartActivity owner;

	CartUpdateHandler(PurchaseCartActivity purchaseCartActivity) {
		this.owner = purchaseCartActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 120 follows a load: total is shown exactly as received and pageIndex as the unit count.
		case 120:
			this.owner.loadingLayout.setVisibility(View.INVISIBLE);
			this.owner.paymentText.setText(this.owner.total);
			this.owner.quantityText.setText(this.owner.pageIndex + "/件");
			this.owner.cartAdapter.notifyDataSetChanged();
			break;
		// 121 follows a delete: totalPrice is formatted here, so 35.5 shows as "￥35.50元".
		case 121:
			DecimalFormat format = new DecimalFormat("#.00");
			this.owner.loadingLayout.setVisibility(View.INVISIBLE);
			this.owner.quantityText.setText(this.owner.pageIndex + "/件");
			this.owner.paymentText.setText("￥" + format.format(this.owner.totalPrice) + "元");
			this.owner.cartAdapter.notifyDataSetChanged();
			break;
		}
		super.handleMessage(msg);
	}
}
