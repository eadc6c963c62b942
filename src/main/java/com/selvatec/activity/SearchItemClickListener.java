/*
 * Opens MessageDetailActivity for the tapped search result, passing that item's id as the msgId
 * extra. The click position indexes items directly, so the list's rows must match items one to
 * one.
 */
package com.selvatec.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final MessageSearch search;

    SearchItemClickListener(MessageSearch messageSearch) {
        this.search = messageSearch;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        Intent intent = new Intent(this.search, MessageDetailActivity.class);
        intent.putExtra("msgId", this.search.items.get(i).getId());
        this.search.startActivity(intent);
    }
}
