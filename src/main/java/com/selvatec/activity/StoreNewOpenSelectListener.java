/*
 * Opens the StoreSelect screen with request code 101, so its result comes back to
 * StoreNewActivity's onActivityResult under that code.
 */
package com.selvatec.activity;

import android.content.Intent;
import android.view.View;

class StoreNewOpenSelectListener implements View.OnClickListener {
    final StoreNewActivity activity;

    StoreNewOpenSelectListener(StoreNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, StoreSelect.class);
        this.activity.startActivityForResult(intent, 101);
    }
}
