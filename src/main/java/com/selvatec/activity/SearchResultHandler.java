/*
 * Applies search results on the handler's thread: 401 hides the loader, redraws the list and ends
 * both the header and footer pull, and 402 swaps the whole screen for the empty layout.
 */
package com.selvatec.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

class SearchResultHandler extends Handler {
    final MessageSearch search;

    SearchResultHandler(MessageSearch messageSearch) {
        this.search = messageSearch;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 401:
                this.search.loadingLayout.setVisibility(4);
                this.search.searchAdapter.notifyDataSetChanged();
                this.search.refreshView.onHeaderRefreshComplete();
                this.search.refreshView.onFooterRefreshComplete();
                break;
            case 402:
                this.search.loadingLayout.setVisibility(4);
                // setContentView replaces every view, so the title, back button and divider must
                // be looked up again from the new layout; the old references point at views no
                // longer shown.
                this.search.setContentView(R.layout.empty);
                this.search.titleView = (TextView) this.search.findViewById(R.id.title_top);
                this.search.titleView.setText("资讯搜索");
                this.search.backButton = (ImageView) this.search.findViewById(R.id.title_left);
                this.search.backButton.setImageResource(R.drawable.title_left);
                this.search.dividerView = (ImageView) this.search.findViewById(R.id.title_div_left);
                this.search.dividerView.setImageResource(R.drawable.title_divide);
                // The back button of the empty layout only closes the search screen.
                this.search.backButton.setOnClickListener(new SearchBackClickListener(this));
                ((TextView) this.search.findViewById(R.id.empty)).setText("搜索内容为空");
                break;
        }
    }
}
