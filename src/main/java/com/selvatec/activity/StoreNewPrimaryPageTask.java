/*
 * Advances the hot-goods tab one page. With hotPageCount 2 and hotPageNo 2, the number becomes 3
 * and 214 is sent instead of a load. The increment stays, so later calls also send 214 until a
 * reload sets hotPageNo back to 1.
 */
package com.selvatec.activity;

import android.os.Message;

class StoreNewPrimaryPageTask implements Runnable {
    final StoreNewActivity activity;

    StoreNewPrimaryPageTask(StoreNewActivity storeNewActivity) {
        this.activity = storeNewActivity;
    }

    @Override
    public void run() {
        this.activity.hotPageNo++;
        if (this.activity.hotPageNo > this.activity.hotPageCount) {
            Message msg2 = new Message();
            msg2.what = 214;
            this.activity.handler.sendMessage(msg2);
            return;
        }
        this.activity.loadHotGoods(this.activity.categoryUrl, this.activity.hotPageNo);
    }
}
