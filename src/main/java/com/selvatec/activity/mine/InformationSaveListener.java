/*
 * Each click posts message 100 to the information screen's handler, which switches the rows and
 * buttons into edit mode.
 */
package com.selvatec.activity.mine;

import android.os.Message;
import android.view.View;

class InformationSaveListener implements View.OnClickListener {

	final MineInformation information;
	
	InformationSaveListener(MineInformation information) {
		this.information = information;
	}
	
	@Override  
    public void onClick(View v) {  
    	Message msg = new Message();
		msg.what = 100;
		information.handler.sendMessage(msg);
    }  

}
