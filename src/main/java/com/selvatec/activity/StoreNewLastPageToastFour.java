/*
 * Runnable that the handler posts after message 216. It shows a short toast with a fixed notice,
 * using the handler's activity as context.
 */
package com.selvatec.activity;

import android.widget.Toast;

class StoreNewLastPageToastFour implements Runnable {
    final StoreNewActivityHandler handler;

    StoreNewLastPageToastFour(StoreNewActivityHandler storeNewActivityHandler) {
        this.handler = storeNewActivityHandler;
    }

    @Override
    public void run() {
        Toast.makeText(this.handler.activity, "当前已经是最后一页了", 0).show();
    }
}
