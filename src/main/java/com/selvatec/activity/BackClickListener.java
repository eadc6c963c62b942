/*
 * Finishes MessageEditActivity on a click of the view it is set on, so the screen closes like a
 * back press.
 */
package com.selvatec.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MessageEditActivity activity;

    BackClickListener(MessageEditActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}
