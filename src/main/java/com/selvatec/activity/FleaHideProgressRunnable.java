/*
 * Sets BBSFleaDatail's loading layout invisible (4) when run, just as FleaDismissProgressRunnable
 * does.
 */
package com.selvatec.activity;

class FleaHideProgressRunnable implements Runnable {
   final BBSFleaDatail activity;

   FleaHideProgressRunnable(BBSFleaDatail activity0) {
      this.activity = activity0;
   }

   @Override
   public void run() {
      this.activity.loadingLayout.setVisibility(4);
   }
}
