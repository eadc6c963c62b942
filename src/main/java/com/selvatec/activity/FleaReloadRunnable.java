/*
 * Restarts the current flea section from page 1: it empties visibleItems and items, redraws the
 * empty list and reloads according to fleaId.
 */
package com.selvatec.activity;

class FleaReloadRunnable implements Runnable {
   final BBSFleaDatail activity;

   FleaReloadRunnable(BBSFleaDatail activity0) {
      this.activity = activity0;
   }

   @Override
   public void run() {
      this.activity.visibleItems.clear();
      // items is emptied too because FleaDataLoader appends six forum records on each run and
      // looks them up by position.
      this.activity.items.clear();
      this.activity.adapter.notifyDataSetChanged();
      this.activity.page = 1;
      // Uses the same fleaId mapping as the page loader but always page 1; for example, fleaId 4
      // gives loadFleas(2, 1).
      switch(this.activity.fleaId) {
      case 1:
         this.activity.listView.setVisibility(4);
         break;
      case 2:
         this.activity.loadFleas(0, 1);
         break;
      case 3:
         this.activity.loadFleas(1, 1);
         break;
      case 4:
         this.activity.loadFleas(2, 1);
         break;
      case 5:
         this.activity.loadFleas(3, 1);
         break;
      case 6:
         this.activity.listView.setVisibility(4);
         break;
      case 7:
         this.activity.loadFleas(4, 1);
         break;
      case 8:
         this.activity.loadFleas(5, 1);
      }

   }
}
