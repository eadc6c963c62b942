/*
 * Restarts the search from the first page, emptying the shown results before asking for page 1 of
 * the same keywords again.
 */
package com.selvatec.activity;

class SearchResetRunnable implements Runnable {
    final MessageSearch search;

    SearchResetRunnable(MessageSearch messageSearch) {
        this.search = messageSearch;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.search.items.clear();
        this.search.searchAdapter.notifyDataSetChanged();
        this.search.page = 1;
        this.search.loadSearchResults(this.search.keywords, 1);
    }
}
