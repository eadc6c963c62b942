/*
 * Loads the next page of the current flea section by increasing page and then mapping fleaId to a
 * forum index for loadFleas.
 */
package com.selvatec.activity;

class FleaPageLoadRunnable implements Runnable {
   final BBSFleaDatail activity;

   FleaPageLoadRunnable(BBSFleaDatail activity0) {
      this.activity = activity0;
   }

   @Override
   public void run() {
      ++this.activity.page;
      // Codes 2 to 5 map to indexes 0 to 3, and 7 and 8 map to 4 and 5. Codes 1 and 6 hide the
      // list, and any other code loads nothing even though page has already grown. For example,
      // fleaId 7 with page 1 gives loadFleas(4, 2).
      switch(this.activity.fleaId) {
      case 1:
         this.activity.listView.setVisibility(4);
         break;
      case 2:
         this.activity.loadFleas(0, this.activity.page);
         break;
      case 3:
         this.activity.loadFleas(1, this.activity.page);
         break;
      case 4:
         this.activity.loadFleas(2, this.activity.page);
         break;
      case 5:
         this.activity.loadFleas(3, this.activity.page);
         break;
      case 6:
         this.activity.listView.setVisibility(4);
         break;
      case 7:
         this.activity.loadFleas(4, this.activity.page);
         break;
      case 8:
         this.activity.loadFleas(5, this.activity.page);
      }

   }
}
