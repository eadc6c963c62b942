/*
 * Finishes MessageDetailActivity when the view it is set on is clicked, closing the article detail
 * screen.
 */
package com.selvatec.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final MessageDetailActivity activity;

    FinishClickListener(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}
