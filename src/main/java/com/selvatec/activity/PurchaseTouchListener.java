/*
 * Returns false for every touch, so the event is not consumed and the view's own touch handling
 * and click listeners still run.
 */
package com.selvatec.activity;

import android.view.MotionEvent;
import android.view.View;

class PurchaseTouchListener implements View.OnTouchListener {
    final PurchaseActivity activity;

    PurchaseTouchListener(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
