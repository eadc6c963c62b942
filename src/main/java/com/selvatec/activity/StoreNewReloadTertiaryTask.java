/*
 * Restarts the price tab from page 1. It resets pricePageNo, empties priceGoodsList and redraws,
 * then requests page 1 with orderSuffix appended to categoryUrl.
 */
package com.selvatec.activity;

class StoreNewReloadTertiaryTask implements Runnable {
    final StoreNewActivity activity;

    StoreNewReloadTertiaryTask(StoreNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.pricePageNo = 1;
        this.activity.priceGoodsList.clear();
        this.activity.priceGoodsAdapter.notifyDataSetChanged();
        this.activity.loadPriceGoods(this.activity.categoryUrl + this.activity.orderSuffix, 1);
    }
}
