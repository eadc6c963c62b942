/*
 * Reloads the first tab from scratch by clearing its rows, redrawing, resetting firstTabPage to 1
 * and requesting page 1.
 */
package com.selvatec.activity;

class RefreshListTask implements Runnable {

	final MessageActivity activity;
	
	RefreshListTask(MessageActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.firstTabMessages.clear();
		activity.firstTabAdapter.notifyDataSetChanged();
		activity.firstTabPage = 1;
		activity.loadFirstTab(1);
	}

}
