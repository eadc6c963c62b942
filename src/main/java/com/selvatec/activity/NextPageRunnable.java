/*
 * Advances BBSDetailActivity's page counter and then loads that page of the current forum's posts;
 * for example, page 1 becomes 2.
 */
package com.selvatec.activity;

class NextPageRunnable implements Runnable {
   final BBSDetailActivity activity;

   NextPageRunnable(BBSDetailActivity activity0) {
      this.activity = activity0;
   }

   @Override
   public void run() {
      ++this.activity.page;
      this.activity.loadPosts(this.activity.forumId, this.activity.page);
   }
}
