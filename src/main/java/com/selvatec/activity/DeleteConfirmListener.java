/*
 * Positive button of the delete dialog: it sends a drop_goods request for the id of the cart item
 * at the stored position, and DeleteResultCallback receives the reply with that same position.
 */
package com.selvatec.activity;

import android.content.DialogInterface;

import com.selvatec.domain.ApiUrls;
import com.selvatec.net.AsyncTextRequest;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final CartItemLongClickListener owner;
	private final int position;

	DeleteConfirmListener(CartItemLongClickListener listener, int position) {
		this.owner = listener;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// owner.owner is the PurchaseCartActivity behind the long-click listener.
		AsyncTextRequest.get(ApiUrls.shopBaseUrl
				+ "flow.php?step=drop_goods&id="
				+ this.owner.owner.cartItems.get(this.position).getId(),
				new DeleteResultCallback(this, this.position));
	}
}
