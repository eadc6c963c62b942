/*
 * Handles the response to an add-address request. On success it posts message 108 to the owning
 * activity's handler, which AddressAddHandler treats as a completed add.
 */
package com.selvatec.activity.mine;

import android.os.Message;

// Async callback of adding address
class AddAddressCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final MineAddressAdd.SubmitClickListener owner;
	
	AddAddressCallback(MineAddressAdd.SubmitClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String str) {
		super.onSuccess(str);
		
		Message message = new Message();
		message.what = 108;
		
		owner.activity.handler.sendMessage(message);
	}
}
