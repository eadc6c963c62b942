/*
 * Reacts to codes about BBSPalyActivity: 40 shows a network error and 44 refreshes the page
 * indicator. 45 opens a reply result dialog whose confirm button is handled by
 * ReplyDialogClickListener.
 */
package com.selvatec.activity;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;

import com.selvatec.util.NetworkUtil;

class BBSPlayHandler extends Handler {
   final BBSPalyActivity activity;

   BBSPlayHandler(BBSPalyActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 40:
         NetworkUtil.showNetworkError(this.activity);
         break;
      case 44:
         // Shows the current page over the page count; for example, currentPage 3 and pageCount 10
         // give "3/10".
         this.activity.pageIndicator.setText(this.activity.currentPage + "/" + this.activity.pageCount);
         Log.i(BBSPalyActivity.TAG, this.activity.pageCount + "");
         break;
      case 45:
         AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
         builder.setTitle("回帖");
         // replyMessage is shown as HTML text in the dialog.
         builder.setMessage(Html.fromHtml(this.activity.replyMessage));
         // The listener is given this handler so it can reach the activity's replySuccess and
         // reply panel.
         builder.setPositiveButton("确定", new ReplyDialogClickListener(this));
         AlertDialog dialog = builder.create();
         dialog.show();
         break;
      default:
         break;
      }
      super.handleMessage(msg);
   }
}
