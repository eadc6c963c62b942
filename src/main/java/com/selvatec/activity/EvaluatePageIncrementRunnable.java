/*
 * Moves the activity's pageIndex one page forward and loads that page of comments for its goodsId,
 * e.g. page 2 after 1.
 */
package com.selvatec.activity;

class EvaluatePageIncrementRunnable implements Runnable {
	final PurchaseGoodsEvaluate owner;

	EvaluatePageIncrementRunnable(PurchaseGoodsEvaluate purchaseGoodsEvaluate) {
		this.owner = purchaseGoodsEvaluate;
	}

	@Override
	public void run() {
		this.owner.pageIndex++;
		this.owner.loadEvaluates(this.owner.goodsId, this.owner.pageIndex);
	}
}
