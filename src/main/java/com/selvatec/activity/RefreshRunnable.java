/*
 * Reloads BBSDetailActivity's forum from scratch: it clears posts, redraws the empty list, resets
 * page to 1 and loads page 1.
 */
package com.selvatec.activity;

class RefreshRunnable implements Runnable {
   final BBSDetailActivity activity;

   RefreshRunnable(BBSDetailActivity activity0) {
      this.activity = activity0;
   }

   @Override
   public void run() {
      this.activity.posts.clear();
      this.activity.adapter.notifyDataSetChanged();
      this.activity.page = 1;
      this.activity.loadPosts(this.activity.forumId, 1);
   }
}
