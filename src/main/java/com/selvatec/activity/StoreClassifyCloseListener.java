/*
 * Click listener that closes the classify screen by calling finish on the StoreClassify it holds.
 */
package com.selvatec.activity;

import android.view.View;

class StoreClassifyCloseListener implements View.OnClickListener {
    final StoreClassify classify;

    StoreClassifyCloseListener(StoreClassify storeClassify) {
        this.classify = storeClassify;
    }

    @Override
    public void onClick(View v) {
        this.classify.finish();
    }
}
