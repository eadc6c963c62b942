/*
 * Clears the purchase record list, redraws the empty adapter and reloads page 1, resetting
 * pageIndex so later page steps start from it.
 */
package com.selvatec.activity;

class RecordRefreshRunnable implements Runnable {
	final PurchaseGoodsRecord owner;

	RecordRefreshRunnable(PurchaseGoodsRecord purchaseGoodsRecord) {
		this.owner = purchaseGoodsRecord;
	}

	@Override
	public void run() {
		this.owner.records.clear();
		this.owner.adapter.notifyDataSetChanged();
		this.owner.pageIndex = 1;
		this.owner.loadRecords(this.owner.goodsId, 1);
	}
}
