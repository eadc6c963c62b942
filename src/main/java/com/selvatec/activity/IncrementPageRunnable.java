/*
 * Advances firstTabPage by one before loading it, so a first tab on page 1 loads page 2.
 */
package com.selvatec.activity;

class IncrementPageRunnable implements Runnable {
    final MessageActivity activity;

    IncrementPageRunnable(MessageActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.firstTabPage++;
        this.activity.loadFirstTab(this.activity.firstTabPage);
    }
}
