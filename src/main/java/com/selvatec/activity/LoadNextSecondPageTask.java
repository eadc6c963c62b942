/*
 * Loads the next page of the fourth tab by incrementing fourthTabPage before calling
 * loadFourthTab, so page 3 requests page 4.
 */
package com.selvatec.activity;

class LoadNextSecondPageTask implements Runnable {
	
	final MessageActivity activity;

	LoadNextSecondPageTask(MessageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.fourthTabPage += 1;
		activity.loadFourthTab(activity.fourthTabPage);
	}

}
