/*
 * Clears the comment list, redraws the now-empty adapter and reloads page 1, resetting pageIndex
 * so the next page step asks for 2.
 */
package com.selvatec.activity;

class EvaluateRefreshRunnable implements Runnable {
	final PurchaseGoodsEvaluate owner;

	EvaluateRefreshRunnable(PurchaseGoodsEvaluate purchaseGoodsEvaluate) {
		this.owner = purchaseGoodsEvaluate;
	}

	@Override
	public void run() {
		this.owner.evaluates.clear();
		this.owner.adapter.notifyDataSetChanged();
		this.owner.pageIndex = 1;
		this.owner.loadEvaluates(this.owner.goodsId, 1);
	}
}
