package com.selvatec.activity;

class PurchaseStringCallback extends com.b.a.a.e {
	final PurchaseActivity owner;

	PurchaseStringCallback(PurchaseActivity purchaseActivity) {
		this.owner = purchaseActivity;
	}

	/**
	 * Adds nothing to the superclass behaviour, and the result string is not inspected here.
	 */
	@Override
	public void a(String result) {
		super.a(result);
	}
}
