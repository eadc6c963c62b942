/*
 * Advances the new-goods tab one page. With newPageCount 3 and newPageNo 3, the number becomes 4
 * and 213 is sent instead of a load. The increment stays, so later calls also send 213 until a
 * reload sets newPageNo back to 1.
 */
package com.selvatec.activity;

import android.os.Message;

class StoreNewMainPageTask implements Runnable {
    final StoreNewActivity activity;

    StoreNewMainPageTask(StoreNewActivity storeNewActivity) {
        this.activity = storeNewActivity;
    }

    @Override
    public void run() {
        this.activity.newPageNo++;
        if (this.activity.newPageNo > this.activity.newPageCount) {
            Message msg2 = new Message();
            msg2.what = 213;
            this.activity.handler.sendMessage(msg2);
            return;
        }
        this.activity.loadNewGoods(this.activity.categoryUrl, this.activity.newPageNo);
    }
}
