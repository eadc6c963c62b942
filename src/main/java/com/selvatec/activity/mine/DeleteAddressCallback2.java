package com.selvatec.activity.mine;

// Callback after user tap the confirm button of delete operation
class DeleteAddressCallback2 extends com.loopj.android.http.AsyncHttpResponseHandler {
	final DeleteConfirmListener2 owner;
	
	DeleteAddressCallback2(DeleteConfirmListener2 owner) {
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
