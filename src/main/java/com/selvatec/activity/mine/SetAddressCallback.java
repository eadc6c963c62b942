/*
 * On a successful set-default request, posts message 108 to the address list activity's handler,
 * reached through SetDefaultConfirmListener and then AddressLongClickListener.
 */
package com.selvatec.activity.mine;

import android.os.Message;

// Async callback of setting default address
class SetAddressCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final SetDefaultConfirmListener owner;
	
	SetAddressCallback(SetDefaultConfirmListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(String str) {
		super.onSuccess(str);
		
		Message message = new Message();
		message.what = 108;
		
		owner.owner.address.handler.sendMessage(message);
	}
}
