/*
 * Handles the back button for the web view: it steps back through the WebView's history when it
 * can, otherwise it finishes BBSPalyActivity.
 */
package com.selvatec.activity;

import android.view.View;
import android.view.View.OnClickListener;

class WebBackClickListener implements OnClickListener {
  final BBSPalyActivity activity;

  WebBackClickListener(BBSPalyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if(this.activity.webView.canGoBack()) {
      this.activity.webView.goBack();
    } else {
      this.activity.finish();
    }

  }
}
