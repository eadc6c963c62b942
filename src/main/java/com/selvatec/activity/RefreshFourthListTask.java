/*
 * Restarts the fourth tab: it empties the list, redraws the adapter, resets fourthTabPage to 1 and
 * loads page 1.
 */
package com.selvatec.activity;

class RefreshFourthListTask implements Runnable {
	
	final MessageActivity activity;
	
	RefreshFourthListTask(MessageActivity activity){
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		activity.fourthTabMessages.clear();
		// Redrawing right after the clear keeps the list from showing rows whose data has already
		// been removed.
		activity.fourthTabAdapter.notifyDataSetChanged();
		activity.fourthTabPage = 1;
		activity.loadFourthTab(1);
	}

}
