/*
 * On each click, shows a toast reading "bbs" with the banner adapter's activity as context; length
 * 0 is the short duration.
 */
package com.selvatec.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

class BBSPlaceholderClickListener implements OnClickListener {
   final BBSActivity.BannerPagerAdapter owner;

   BBSPlaceholderClickListener(BBSActivity.BannerPagerAdapter owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(View v) {
      Toast.makeText(this.owner.activity, "bbs", 0).show();
   }
}
