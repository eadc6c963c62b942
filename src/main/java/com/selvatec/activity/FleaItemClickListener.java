/*
 * Opens BBSPalyActivity for the tapped flea thread with its tid and fid as extras, or shows a
 * no-network notice when the device is offline.
 */
package com.selvatec.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.selvatec.util.NetworkUtil;

class FleaItemClickListener implements OnItemClickListener {
   final BBSFleaDatail activity;

   FleaItemClickListener(BBSFleaDatail activity0) {
      this.activity = activity0;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if(NetworkUtil.isNetworkAvailable(this.activity)) {
         Intent intent = new Intent(this.activity, BBSPalyActivity.class);
         // items holds the forum records, so thread ids are read from visibleItems, which must
         // line up with the list's rows.
         intent.putExtra("tid", this.activity.visibleItems.get(position).getTid());
         intent.putExtra("fid", this.activity.visibleItems.get(position).getFid());
         this.activity.startActivity(intent);
      } else {
         NetworkUtil.notifyNoNetwork(this.activity);
      }

   }
}
