package com.selvatec.activity;

import android.os.Message;

import com.selvatec.domain.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResultCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final DeleteConfirmListener owner;
	private final int position;

	DeleteResultCallback(DeleteConfirmListener listener, int position) {
		this.owner = listener;
		this.position = position;
	}

	@Override
	public void onSuccess(String result) {
		// Runs after the delete request returns. The item must still sit at position. Only a reply
		// of {"error":"0"} means the server dropped the line; otherwise the row and the totals stay.
		try {
			if (!new JSONObject(result).optString("error").equals("0")) {
				return;
			}
		} catch (JSONException e) {
			return;
		}
		this.owner.owner.owner.selectedItem = (ChatMessage) this.owner.owner.owner.cartItems.get(this.position);
		String paymentStr = this.owner.owner.owner.paymentText.getText().toString();
		String quantityStr = this.owner.owner.owner.quantityText.getText().toString();
		// Count and total are re-read from the labels. "5/件" gives 5, and "￥120.00元" gives 120.00
		// once the first and last characters are dropped.
		this.owner.owner.owner.pageIndex = Integer.valueOf(quantityStr.substring(
				0, quantityStr.length() - 2)).intValue();
		this.owner.owner.owner.totalPrice = Double.valueOf(paymentStr.substring(1, paymentStr.length() - 1)).doubleValue();
		PurchaseCartActivity purchaseCartActivity = this.owner.owner.owner;
		// This item's units and price times units are subtracted. The price string is trimmed by one character at each end, like the
		// label.
		purchaseCartActivity.pageIndex -= Integer.valueOf(this.owner.owner.owner.selectedItem
				.getGoodsNumber()).intValue();
		paymentStr = this.owner.owner.owner.selectedItem.getGoodsPrice();
		PurchaseCartActivity purchaseCartActivity2 = this.owner.owner.owner;
		purchaseCartActivity2.totalPrice -= Double.valueOf(paymentStr.substring(1, paymentStr.length() - 1)).doubleValue()
				* Integer.valueOf(this.owner.owner.owner.selectedItem.getGoodsNumber()).intValue();
		// Removed only after its values have been read.
		this.owner.owner.owner.cartItems.remove(this.position);
		Message msg = new Message();
		msg.what = 121;
		this.owner.owner.owner.handler.sendMessage(msg);
	}
}
