/*
 * Closes BBSFleaDatail by calling finish on each click, returning the user to the previous screen
 * in the back stack.
 */
package com.selvatec.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FleaFinishClickListener implements OnClickListener {
   final BBSFleaDatail activity;

   FleaFinishClickListener(BBSFleaDatail activity0) {
      this.activity = activity0;
   }

   @Override
   public void onClick(View v) {
      this.activity.finish();
   }
}
