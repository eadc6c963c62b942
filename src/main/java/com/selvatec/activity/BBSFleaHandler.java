/*
 * Applies result codes sent to this handler to BBSFleaDatail's views: 40 reports a network error
 * and 45 shows the loaded threads.
 */
package com.selvatec.activity;

import android.os.Handler;
import android.os.Message;

import com.selvatec.util.NetworkUtil;

class BBSFleaHandler extends Handler {
   final BBSFleaDatail activity;

   BBSFleaHandler(BBSFleaDatail activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 40:
         // On an error the loading layout and both refresh indicators are stopped as well.
         this.activity.loadingLayout.setVisibility(4);
         NetworkUtil.showNetworkError(this.activity);
         this.activity.refreshView.onHeaderRefreshComplete();
         this.activity.refreshView.onFooterRefreshComplete();
         break;
      case 45:
         // Code 45 hides the loading layout and makes refreshView visible (0) before notifying the
         // adapter. It then ends both refresh indicators, so a pull in either direction stops
         // spinning.
         this.activity.loadingLayout.setVisibility(4);
         this.activity.refreshView.setVisibility(0);
         this.activity.adapter.notifyDataSetChanged();
         this.activity.refreshView.onHeaderRefreshComplete();
         this.activity.refreshView.onFooterRefreshComplete();
         break;
      default:
         break;
      }
      super.handleMessage(message);
   }
}
