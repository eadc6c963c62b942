package com.selvatec.activity;

/**
 * Pull-to-refresh: empties results, updates the list, and reloads page 1.
 */
class SearchResetRunnable implements Runnable {
    final MessageSearch search;

    SearchResetRunnable(MessageSearch messageSearch) {
        this.search = messageSearch;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.search.results.clear();
        this.search.adapter.notifyDataSetChanged();
        this.search.loadResults(this.search.keyword, 1);
    }
}
