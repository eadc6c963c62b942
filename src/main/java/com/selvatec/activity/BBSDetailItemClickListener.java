/*
 * Opens BBSPalyActivity for the tapped thread with its tid and fid as extras, or shows a
 * no-network notice when the device is offline.
 */
package com.selvatec.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.selvatec.util.NetworkUtil;

class BBSDetailItemClickListener implements OnItemClickListener {
   final BBSDetailActivity activity;

   BBSDetailItemClickListener(BBSDetailActivity activity0) {
      this.activity = activity0;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      if(NetworkUtil.isNetworkAvailable(this.activity)) {
         Intent intent = new Intent(this.activity, BBSPalyActivity.class);
         // position is used directly as an index into posts, so the list's rows must line up
         // one-to-one with that list.
         intent.putExtra("tid", this.activity.posts.get(position).getTid());
         intent.putExtra("fid", this.activity.posts.get(position).getFid());
         this.activity.startActivity(intent);
      } else {
         NetworkUtil.notifyNoNetwork(this.activity);
      }

   }
}
