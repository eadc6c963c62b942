/*
 * Advances the price tab one page. With pricePageCount 4 and pricePageNo 4, the number becomes 5
 * and 215 is sent instead of a load. Otherwise it loads with orderSuffix appended to categoryUrl,
 * the same query its reload uses.
 */
package com.selvatec.activity;

import android.os.Message;

class StoreNewSecondaryPageTask implements Runnable {
    final StoreNewActivity activity;

    StoreNewSecondaryPageTask(StoreNewActivity storeNewActivity) {
        this.activity = storeNewActivity;
    }

    @Override
    public void run() {
        this.activity.pricePageNo++;
        if (this.activity.pricePageNo > this.activity.pricePageCount) {
            Message msg2 = new Message();
            msg2.what = 215;
            this.activity.handler.sendMessage(msg2);
            return;
        }
        this.activity.loadPriceGoods(this.activity.categoryUrl + this.activity.orderSuffix, this.activity.pricePageNo);
    }
}
