/*
 * Restarts the new-goods tab from page 1. It resets newPageNo, empties newGoodsList and redraws
 * before requesting page 1, so the old rows disappear at once.
 */
package com.selvatec.activity;

class StoreNewReloadMainTask implements Runnable {
    final StoreNewActivity activity;

    StoreNewReloadMainTask(StoreNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.newPageNo = 1;
        this.activity.newGoodsList.clear();
        this.activity.newGoodsAdapter.notifyDataSetChanged();
        this.activity.loadNewGoods(this.activity.categoryUrl, 1);
    }
}
