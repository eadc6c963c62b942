/*
 * Finishes the MessageSearch screen when the view it is set on is clicked, ending the search.
 */
package com.selvatec.activity;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener {
    final MessageSearch search;

    SearchCloseClickListener(MessageSearch messageSearch) {
        this.search = messageSearch;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.search.finish();
    }
}
