package com.selvatec.activity.mine;

import android.content.DialogInterface;
import android.os.Message;

import com.selvatec.domain.ApiUrls;
import com.selvatec.net.AsyncTextRequest;

// Click listener for confirm button of delete address operation
class AddressDeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteAddressCallback owner;
	private final int position;
	
	AddressDeleteConfirmListener(DeleteAddressCallback owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	/**
	 * The id must be read before remove(position). After removal the same index points at the next
	 * entry.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Build the delete request URL
		String url = new StringBuilder(String.valueOf(ApiUrls.userEndpoint)).append("?act=drop_consignee&id=").append(owner.adapter.activity.addresses.get(position).getAddressId()).toString();
		// Make request to server
		AsyncTextRequest.get(url, new DeleteAddressResponseHandler(this));
		// Remove from address list
		owner.adapter.activity.addresses.remove(position);
		// The local entry is already gone without waiting for the server reply, so the list
		// changes even if the request fails.
		Message message = new Message();
		// 107 makes the MineAddress handler redraw the shortened list.
		message.what = 107;
		owner.adapter.activity.handler.sendMessage(message);
	}
}
