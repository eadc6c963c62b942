/*
 * Hides BBSFleaDatail's loading layout by setting it invisible (4) whenever this runnable runs.
 */
package com.selvatec.activity;

class FleaDismissProgressRunnable implements Runnable {
   final BBSFleaDatail activity;

   FleaDismissProgressRunnable(BBSFleaDatail activity0) {
      this.activity = activity0;
   }

   @Override
   public void run() {
      this.activity.loadingLayout.setVisibility(4);
   }
}
