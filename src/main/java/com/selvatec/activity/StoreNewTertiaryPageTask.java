package com.selvatec.activity;

import android.os.Message;

/**
 * Loads the next popularity page, or sends message 216 once the page count is passed.
 */
class StoreNewTertiaryPageTask implements Runnable {
    final StoreNewActivity activity;

    StoreNewTertiaryPageTask(StoreNewActivity storeNewActivity) {
        this.activity = storeNewActivity;
    }

    @Override
    public void run() {
        this.activity.popularityPageNo++;
        // popularityPageCount comes from the last popularity response. It stays 0 if that response
        // lacked pages, so every call then ends here.
        if (this.activity.popularityPageNo > this.activity.popularityPageCount) {
            Message msg2 = new Message();
            msg2.what = 216;
            this.activity.handler.sendMessage(msg2);
            return;
        }
        this.activity.loadPopularityGoods(this.activity.categoryUrl, this.activity.popularityPageNo);
    }
}
