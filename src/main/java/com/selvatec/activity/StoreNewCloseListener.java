/*
 * Click listener that closes StoreNewActivity by calling finish on the activity passed in.
 */
package com.selvatec.activity;

import android.view.View;

class StoreNewCloseListener implements View.OnClickListener {
    final StoreNewActivity activity;

    StoreNewCloseListener(StoreNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
