/*
 * Loads the next page of the third tab, incrementing thirdTabPage before passing it on, so page 1
 * requests page 2.
 */
package com.selvatec.activity;

class LoadNextPageTask implements Runnable {
	
	final MessageActivity activity;
	
	LoadNextPageTask(MessageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.thirdTabPage += 1;
		activity.loadThirdTab(activity.thirdTabPage);
	}

}
