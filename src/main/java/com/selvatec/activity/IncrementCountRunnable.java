/*
 * Moves the second tab to its next page and loads it; with secondTabPage 2 it requests page 3.
 */
package com.selvatec.activity;

class IncrementCountRunnable implements Runnable {
    final MessageActivity activity;

    IncrementCountRunnable(MessageActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.activity.secondTabPage++;
        this.activity.loadSecondTab(this.activity.secondTabPage);
    }
}
