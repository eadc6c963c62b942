/*
 * Click listener for the information screen; each click simply finishes the MineInformation
 * activity.
 */
package com.selvatec.activity.mine;

import android.view.View;

class InformationCloseListener implements View.OnClickListener {

	final MineInformation information;
	
	InformationCloseListener(MineInformation information) {
		this.information = information;
	}
	
	@Override  
    public void onClick(View v) {  
    	information.finish();
    }  

}
