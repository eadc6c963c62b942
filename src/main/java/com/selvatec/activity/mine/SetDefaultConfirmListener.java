package com.selvatec.activity.mine;

import android.content.DialogInterface;

import com.selvatec.domain.ApiUrls;
import com.loopj.android.http.RequestParams;
import com.selvatec.net.AsyncTextRequest;

// Action performed after user tap the confirm button of set default operation
class SetDefaultConfirmListener implements DialogInterface.OnClickListener {
	final AddressLongClickListener owner;
	private final int position;
	
	SetDefaultConfirmListener(AddressLongClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Build the set default address request
		RequestParams params = new RequestParams();
		params.put("act", "act_set_address");
		params.put("aid", owner.address.addresses.get(position).getAddressId());
		
		// Make request to server
		AsyncTextRequest.post(ApiUrls.userEndpoint, params, new SetAddressCallback(this));
	}
}
