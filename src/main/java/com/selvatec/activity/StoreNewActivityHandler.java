/*
 * Receives the status codes posted by StoreNewActivity's load and paging tasks and applies them to
 * its four goods tabs on the handler's thread. Codes 113 to 116 mark a finished page for the new,
 * hot, price and popularity tabs, and 213 to 216 mark paging past the last page of the same tabs.
 * 110 marks a failed load, and 117 sets the title and builds the view pager. For each tab, both
 * the adapter and the refresh view are touched, so the list redraws and the header and footer
 * leave their loading state.
 */
package com.selvatec.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selvatec.util.NetworkUtil;

class StoreNewActivityHandler extends Handler {
    final StoreNewActivity activity;

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates this
     * object, so that thread receives every message.
     */
    StoreNewActivityHandler(StoreNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 110 means a load got a null or unreadable response. Only the refresh view of
            // the tab that is current now is reset, not necessarily the tab that sent the request.
            case 110:
                this.activity.loadingLayout.setVisibility(4);
                NetworkUtil.showNetworkError(this.activity);
                // currentTab 0 to 3 maps to the new, hot, price and popularity refresh views. Any
                // other value resets none of them.
                switch (this.activity.currentTab) {
                    case 0:
                        // The footer then header complete calls are the reset pair used after every load, so each tab's
                        // refresh view leaves its loading state.
                        this.activity.newRefreshView.onFooterRefreshComplete();
                        this.activity.newRefreshView.onHeaderRefreshComplete();
                        break;
                    case 1:
                        this.activity.hotRefreshView.onFooterRefreshComplete();
                        this.activity.hotRefreshView.onHeaderRefreshComplete();
                        break;
                    case 2:
                        this.activity.priceRefreshView.onFooterRefreshComplete();
                        this.activity.priceRefreshView.onHeaderRefreshComplete();
                        break;
                    case 3:
                        this.activity.popularityRefreshView.onFooterRefreshComplete();
                        this.activity.popularityRefreshView.onHeaderRefreshComplete();
                        break;
                    default:
                        break;
                }
                break;
            // Cases 113 to 116 follow one pattern. Each hides the loading layout, redraws its tab
            // from that tab's list, then clears the tab's footer and header refresh states.
            case 113:
                this.activity.loadingLayout.setVisibility(4);
                this.activity.newGoodsAdapter.notifyDataSetChanged();
                this.activity.newRefreshView.onFooterRefreshComplete();
                this.activity.newRefreshView.onHeaderRefreshComplete();
                break;
            case 114:
                this.activity.loadingLayout.setVisibility(4);
                this.activity.hotGoodsAdapter.notifyDataSetChanged();
                this.activity.hotRefreshView.onFooterRefreshComplete();
                this.activity.hotRefreshView.onHeaderRefreshComplete();
                break;
            case 115:
                this.activity.loadingLayout.setVisibility(4);
                this.activity.priceGoodsAdapter.notifyDataSetChanged();
                this.activity.priceRefreshView.onFooterRefreshComplete();
                this.activity.priceRefreshView.onHeaderRefreshComplete();
                break;
            case 116:
                this.activity.loadingLayout.setVisibility(4);
                this.activity.popularityGoodsAdapter.notifyDataSetChanged();
                this.activity.popularityRefreshView.onFooterRefreshComplete();
                this.activity.popularityRefreshView.onHeaderRefreshComplete();
                break;
            case 117:
                // 0 is View.VISIBLE. The loading layout shows until a later 110 or 113 to 116
                // message hides it again.
                this.activity.loadingLayout.setVisibility(0);
                this.activity.titleView.setText(this.activity.titleName);
                Log.i(StoreNewActivity.TAG, this.activity.categoryUrl);
                this.activity.setupViewPager();
                break;
            // 213-216: no more pages on the respective tab
            case 213:
                this.activity.newRefreshView.onFooterRefreshComplete();
                this.activity.newRefreshView.onHeaderRefreshComplete();
                // The toast is posted 500 ms later through a new Handler on this thread, after the
                // refresh view has been reset. Each of 213 to 216 posts its own runnable class,
                // and all of them show the same text.
                new Handler().postDelayed(new StoreNewLastPageToastOne(this), 500);
                break;
            case 214:
                this.activity.hotRefreshView.onFooterRefreshComplete();
                this.activity.hotRefreshView.onHeaderRefreshComplete();
                new Handler().postDelayed(new StoreNewLastPageToastTwo(this), 500);
                break;
            case 215:
                this.activity.priceRefreshView.onFooterRefreshComplete();
                this.activity.priceRefreshView.onHeaderRefreshComplete();
                new Handler().postDelayed(new StoreNewLastPageToastThree(this), 500);
                break;
            case 216:
                this.activity.popularityRefreshView.onFooterRefreshComplete();
                this.activity.popularityRefreshView.onHeaderRefreshComplete();
                new Handler().postDelayed(new StoreNewLastPageToastFour(this), 500);
                break;
        }
        // Every code, handled here or not, is passed on to the base handleMessage.
        super.handleMessage(msg);
    }
}
