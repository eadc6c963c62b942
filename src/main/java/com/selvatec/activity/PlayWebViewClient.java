/*
 * Keeps link navigation inside the shown WebView: each clicked URL loads in place, and returning
 * true stops anything else from handling it.
 */
package com.selvatec.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class PlayWebViewClient extends WebViewClient {
  final BBSPalyActivity activity;

  PlayWebViewClient(BBSPalyActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);
    return true;
  }
}
