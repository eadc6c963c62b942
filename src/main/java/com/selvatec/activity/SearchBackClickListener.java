/*
 * Set on the back button of the empty search layout by SearchResultHandler; a click finishes the
 * search screen through the handler's reference to it.
 */
package com.selvatec.activity;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
    final SearchResultHandler handler;

    SearchBackClickListener(SearchResultHandler searchResultHandler) {
        this.handler = searchResultHandler;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.handler.search.finish();
    }
}
