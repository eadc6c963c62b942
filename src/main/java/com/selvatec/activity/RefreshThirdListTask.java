/*
 * Reloads the third tab from page 1 after clearing its rows, redrawing its adapter and resetting
 * thirdTabPage to 1.
 */
package com.selvatec.activity;

class RefreshThirdListTask implements Runnable {

	final MessageActivity activity;
	
	RefreshThirdListTask(MessageActivity activity){
		this.activity = activity;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		// Clearing first means the reload starts from an empty list.
		activity.thirdTabMessages.clear();
		activity.thirdTabAdapter.notifyDataSetChanged();
		activity.thirdTabPage = 1;
		activity.loadThirdTab(1);
	}

}
