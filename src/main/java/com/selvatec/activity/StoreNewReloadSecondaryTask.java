/*
 * Restarts the hot-goods tab from page 1. It resets hotPageNo, empties hotGoodsList and redraws
 * before requesting page 1, so the old rows disappear at once.
 */
package com.selvatec.activity;

class StoreNewReloadSecondaryTask implements Runnable {
    final StoreNewActivity activity;

    StoreNewReloadSecondaryTask(StoreNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.hotPageNo = 1;
        this.activity.hotGoodsList.clear();
        this.activity.hotGoodsAdapter.notifyDataSetChanged();
        this.activity.loadHotGoods(this.activity.categoryUrl, 1);
    }
}
