/*
 * Finishes the NoInternet screen when the view it is set on is clicked.
 */
package com.selvatec.activity;

import android.view.View;

class NoInternetCloseListener implements View.OnClickListener {
    final NoInternet activity;

    NoInternetCloseListener(NoInternet noInternet) {
        this.activity = noInternet;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
