/*
 * Reveals the reply panel with a 600 ms slide on the Y axis from slideDistance pixels down to its
 * resting place, then clears contentInput.
 */
package com.selvatec.activity;

import android.view.animation.TranslateAnimation;

class ReplyShowRunnable implements Runnable {
   final ReplyDialogClickListener listener;

   ReplyShowRunnable(ReplyDialogClickListener listener) {
      this.listener = listener;
   }

   @Override
   public void run() {
      // The panel is made visible (0) before the animation starts, so the slide is drawn.
      this.listener.handler.activity.replyPanel.setVisibility(0);
      TranslateAnimation slideInAnimation = new TranslateAnimation(0.0F, 0.0F, this.listener.handler.activity.slideDistance, 0.0F);
      slideInAnimation.setDuration(600L);
      this.listener.handler.activity.replyPanel.setAnimation(slideInAnimation);
      this.listener.handler.activity.replyPanel.startAnimation(slideInAnimation);
      this.listener.handler.activity.contentInput.setText("");
   }
}
