/*
 * Updates BBSDetailActivity's views from result codes sent to this handler: 40 reports a failed
 * fetch and 43 shows a newly loaded page of threads.
 */
package com.selvatec.activity;

import android.os.Handler;
import android.os.Message;

import com.selvatec.util.NetworkUtil;

class BBSDetailHandler extends Handler {
   final BBSDetailActivity activity;

   BBSDetailHandler(BBSDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
      // Both refresh indicators are ended because either a pull-down refresh or a pull-up page
      // load may have started the fetch; visibility 4 makes the loading layout invisible.
      case 40:
         this.activity.loadingLayout.setVisibility(4);
         NetworkUtil.showNetworkError(this.activity);
         this.activity.refreshView.onHeaderRefreshComplete();
         this.activity.refreshView.onFooterRefreshComplete();
         break;
      case 43:
         this.activity.loadingLayout.setVisibility(4);
         this.activity.adapter.notifyDataSetChanged();
         this.activity.refreshView.setVisibility(0);
         this.activity.refreshView.onHeaderRefreshComplete();
         this.activity.refreshView.onFooterRefreshComplete();
         break;
      default:
         break;
      }
      super.handleMessage(msg);
   }
}
