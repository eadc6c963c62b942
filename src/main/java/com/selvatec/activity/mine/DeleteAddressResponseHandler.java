package com.selvatec.activity.mine;

// Callback after user tap the confirm button of delete operation
class DeleteAddressResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final AddressDeleteConfirmListener owner;
	
	DeleteAddressResponseHandler(AddressDeleteConfirmListener owner) {
		this.owner = owner;
	}

	/**
	 * Only the base handling runs. The list was already updated before the request.
	 */
	@Override
	public void onSuccess(String str) {
		super.onSuccess(str);
	}	
}
