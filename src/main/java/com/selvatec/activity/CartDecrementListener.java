/*
 * Handles the minus button of one cart row: it lowers that row's count by one and takes one unit
 * and one unit price off the shared quantity and payment labels. The current totals are read back
 * out of the label text, so the labels must keep their "N/件" and "￥…元" shapes. The resulting count
 * is stored on the row's ChatMessage and sent with the item id to the activity's changeQuantity.
 */
package com.selvatec.activity;

import android.view.View;

import com.selvatec.domain.ChatMessage;

import java.text.DecimalFormat;

class CartDecrementListener implements View.OnClickListener {
	final PurchaseCartActivity.CartAdapter owner;
	private final int position;
	private final PurchaseCartActivity.CartAdapter.CartViewHolder holder;

	CartDecrementListener(PurchaseCartActivity.CartAdapter cartAdapter,
			PurchaseCartActivity.CartAdapter.CartViewHolder cartViewHolder, int position) {
		this.owner = cartAdapter;
		this.holder = cartViewHolder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		String paymentStr = this.owner.activity.paymentText.getText().toString();
		String priceStr = this.holder.priceText.getText().toString();
		String quantityStr = this.owner.activity.quantityText.getText().toString();
		DecimalFormat format = new DecimalFormat("#.00");
		// Drops the two-character "/件" suffix, so "5/件" gives 5.
		int quantity = Integer.valueOf(quantityStr.substring(0, quantityStr.length() - 2));
		int number = 1;
		// Cuts one character from each end, so "￥12.50元" gives 12.5; the row price label is read
		// the same way.
		double price = Double.valueOf(priceStr.substring(1, priceStr.length() - 1)).doubleValue();
		double payment = Double.valueOf(paymentStr.substring(1, paymentStr.length() - 1)).doubleValue();
		String numberStr = this.holder.numberEdit.getText().toString();
		// An empty field leaves number at 1 and the totals unchanged, and a count of 1 or less is
		// not lowered, so this button never takes a row below 1.
		if (!numberStr.equals("")) {
			number = Integer.parseInt(numberStr);
			if (number > 1) {
				number--;
				quantity--;
				payment -= price;
			}
		}
		// Writing the field back also turns an empty entry into "1".
		this.holder.numberEdit.setText("" + number);
		this.owner.activity.quantityText.setText(quantity + "/件");
		this.owner.activity.paymentText.setText("￥" + format.format(payment) + "元");
		ChatMessage item = (ChatMessage) this.owner.activity.cartItems.get(this.position);
		item.setGoodsNumber(this.holder.numberEdit.getText().toString());
		this.owner.activity.changeQuantity(item.getId(), this.holder.numberEdit.getText()
				.toString());
	}
}
