/*
 * Handles the plus button of one cart row: it raises the row's count by one and adds one unit and
 * one unit price to the shared quantity and payment labels, parsing the current totals out of
 * their text. The new count is written to the ChatMessage at this position in cartItems and passed
 * with the item id to the activity's changeQuantity. No upper limit is applied to the count.
 */
package com.selvatec.activity;

import android.view.View;

import com.selvatec.domain.ChatMessage;

import java.text.DecimalFormat;

class CartIncrementListener implements View.OnClickListener {
	final PurchaseCartActivity.CartAdapter owner;
	private final int position;
	private final PurchaseCartActivity.CartAdapter.CartViewHolder holder;

	CartIncrementListener(PurchaseCartActivity.CartAdapter cartAdapter,
			PurchaseCartActivity.CartAdapter.CartViewHolder cartViewHolder, int position) {
		this.owner = cartAdapter;
		this.holder = cartViewHolder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		int number = 1;
		DecimalFormat format = new DecimalFormat("#.00");
		String paymentStr = this.owner.activity.paymentText.getText().toString();
		String quantityStr = this.owner.activity.quantityText.getText().toString();
		// Strips the "/件" suffix, so "4/件" gives 4.
		int quantity = Integer.valueOf(quantityStr.substring(0,
				quantityStr.length() - 2)).intValue();
		String priceStr = this.holder.priceText.getText().toString();
		// Removes one character at each end, so "￥9.90元" gives 9.9.
		double price = Double.valueOf(priceStr.substring(1,
				priceStr.length() - 1)).doubleValue();
		double payment = Double.valueOf(paymentStr.substring(1,
				paymentStr.length() - 1)).doubleValue();
		String numberStr = this.holder.numberEdit.getText().toString();
		// With an empty field number stays 1 and quantity is unchanged, while the payment below is
		// still raised by one price.
		if (!numberStr.equals("")) {
			number = Integer.parseInt(numberStr) + 1;
			quantity++;
		}
		this.holder.numberEdit.setText(new StringBuilder(String.valueOf(number)).toString());
		this.owner.activity.quantityText.setText(quantity + "/件");
		// With payment 20.0 and price 9.9 this shows "￥29.90元"; "#.00" keeps two decimals and
		// drops a leading zero, so 0.5 would show as "￥.50元".
		this.owner.activity.paymentText.setText("￥" + format.format(payment + price) + "元");
		ChatMessage item = (ChatMessage) this.owner.activity.cartItems.get(this.position);
		item.setGoodsNumber(this.holder.numberEdit.getText().toString());
		this.owner.activity.changeQuantity(item.getId(), this.holder.numberEdit.getText()
				.toString());
	}
}
