/*
 * Captures the first tab's width after layout into pageIndex and unregisters itself at once, so it
 * runs a single time rather than on every later layout pass.
 */
package com.selvatec.activity;

import android.view.ViewTreeObserver;

class WidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final BBSActivity activity;

    WidthLayoutListener(BBSActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        this.activity.firstTab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activity.pageIndex = this.activity.firstTab.getWidth();
    }
}
