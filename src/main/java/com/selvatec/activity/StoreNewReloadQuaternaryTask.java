/*
 * Restarts the popularity tab from page 1. It resets popularityPageNo, empties popularityGoodsList
 * and redraws before requesting page 1, so the old rows disappear at once.
 */
package com.selvatec.activity;

class StoreNewReloadQuaternaryTask implements Runnable {
    final StoreNewActivity activity;

    StoreNewReloadQuaternaryTask(StoreNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.popularityPageNo = 1;
        this.activity.popularityGoodsList.clear();
        this.activity.popularityGoodsAdapter.notifyDataSetChanged();
        this.activity.loadPopularityGoods(this.activity.categoryUrl, 1);
    }
}
