/*
 * Click listener that puts the information screen back into view mode with message 101. It then
 * resets the birthday, gender and email texts from the application Session, which drops any
 * unsaved edits.
 */
package com.selvatec.activity.mine;

import android.os.Message;
import android.view.View;

import com.selvatec.domain.MyApplication;
import com.selvatec.domain.Session;

class InformationRefreshListener implements View.OnClickListener {

	final MineInformation information;
	
	InformationRefreshListener(MineInformation information) {
		this.information = information;
	}
	
	@Override
    public void onClick(View v){
        Message msg = new Message();
        msg.what = 101;
        information.handler.sendMessage(msg);
        
        // UpdateInfoCallback writes the Session only after a save succeeds, so this shows the last
        // saved values.
        MyApplication app = (MyApplication)information.getApplication();
        Session session = app.session;
        
        information.birthdayText.setText(session.getBirthday());
        information.genderText.setText(session.getSex());
        information.emailText.setText(session.getEmail());
    }

}
