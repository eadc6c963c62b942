/*
 * Resets the second tab: it empties secondTabMessages, redraws, sets the page counter back to 1
 * and loads page 1.
 */
package com.selvatec.activity;

class RefreshSecondListTask implements Runnable {
	
	final MessageActivity activity;
	
	RefreshSecondListTask(MessageActivity activity){
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		activity.secondTabMessages.clear();
		activity.secondTabAdapter.notifyDataSetChanged();
		// The counter is reset before loading so that later next-page requests continue from page
		// 2.
		activity.secondTabPage = 1;
		activity.loadSecondTab(1);
	}

}
