/*
 * Switches the personal information screen between edit mode and view mode on the UI thread.
 * Message 100, sent by InformationSaveListener, hides the edit and back buttons, shows the done
 * and cancel texts and the three row arrows, and makes rows open editors. Message 101, sent by
 * InformationRefreshListener, reverses each of those changes and restores view-only row listeners.
 */
package com.selvatec.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class InformationHandler extends Handler {

	final MineInformation information;
	
	InformationHandler(MineInformation information) {
		this.information = information;
	}
	
	@Override  
	public void handleMessage(Message msg) {

        switch(msg.what) {
        case 100:
        	information.editButton.setVisibility(View.INVISIBLE);
        	information.backButton.setVisibility(View.INVISIBLE);
        	information.doneText.setText("完成");
        	information.doneText.setVisibility(View.VISIBLE);
        	information.cancelText.setText("取消");
        	information.cancelText.setVisibility(View.VISIBLE);
        	information.genderArrow.setVisibility(View.VISIBLE);
        	information.birthdayArrow.setVisibility(View.VISIBLE);
        	information.emailArrow.setVisibility(View.VISIBLE);
            // Each row gets a new inner-class listener bound to this MineInformation. It replaces
            // the previous listener, so repeated 100 messages do not stack handlers.
            information.genderRow.setOnClickListener(information.new EditRowListener());
            information.birthdayRow.setOnClickListener(information.new EditRowListener());
            information.emailRow.setOnClickListener(information.new EditRowListener());
            break;
        case 101:
        	information.doneText.setVisibility(View.INVISIBLE);
        	information.cancelText.setVisibility(View.INVISIBLE);
        	information.editButton.setVisibility(View.VISIBLE);
        	information.backButton.setVisibility(View.VISIBLE);
        	information.genderArrow.setVisibility(View.INVISIBLE);
        	information.birthdayArrow.setVisibility(View.INVISIBLE);
        	information.emailArrow.setVisibility(View.INVISIBLE);
            // These are the same three rows as in case 100, so switching back fully replaces the
            // edit listeners.
            information.genderRow.setOnClickListener(information.new ViewRowListener());
            information.birthdayRow.setOnClickListener(information.new ViewRowListener());
            information.emailRow.setOnClickListener(information.new ViewRowListener());
        	break;
        }
        super.handleMessage(msg);
	}
	
}
