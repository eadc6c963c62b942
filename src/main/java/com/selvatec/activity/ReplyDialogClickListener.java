package com.selvatec.activity;

import android.content.DialogInterface;
import android.os.Handler;

/**
 * Confirming the reply dialog opens the reply panel after a delay, but only when replySuccess is not
 * empty.
 */
class ReplyDialogClickListener implements android.content.DialogInterface.OnClickListener {
   final BBSPlayHandler handler;

   ReplyDialogClickListener(BBSPlayHandler handler) {
      this.handler = handler;
   }

   @Override
   public void onClick(DialogInterface dialog, int id) {
      if(!this.handler.activity.replySuccess.equals("")) {
         (new Handler()).postDelayed(new ReplyShowRunnable(this), 1000L);
      }

   }
}
