/*
 * Loads the next page of the current search: page 2 becomes 3, and results for the same keywords
 * are requested.
 */
package com.selvatec.activity;

class SearchPageIncrementer implements Runnable {
    final MessageSearch search;

    SearchPageIncrementer(MessageSearch messageSearch) {
        this.search = messageSearch;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.search.page++;
        this.search.loadSearchResults(this.search.keywords, this.search.page);
    }
}
