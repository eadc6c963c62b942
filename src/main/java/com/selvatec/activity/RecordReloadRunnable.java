package com.selvatec.activity;

class RecordReloadRunnable implements Runnable {
	final PurchaseGoodsRecord owner;

	RecordReloadRunnable(PurchaseGoodsRecord purchaseGoodsRecord) {
		this.owner = purchaseGoodsRecord;
	}

	@Override
	public void run() {
		// The next page is appended to the list.
		this.owner.pageIndex++;
		this.owner.loadRecords(this.owner.goodsId, this.owner.pageIndex);
	}
}
