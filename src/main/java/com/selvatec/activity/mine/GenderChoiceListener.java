/*
 * Dialog choice listener that uses the tapped index to pick from the given choices array. It
 * writes that entry into the information screen's gender text and then dismisses the dialog.
 */
package com.selvatec.activity.mine;

import android.content.DialogInterface;

class GenderChoiceListener implements DialogInterface.OnClickListener {

	final MineInformation.EditRowListener dialog;
	private final String[] choices;
	
    GenderChoiceListener(MineInformation.EditRowListener dialog, String[] choices) {
    	this.dialog = dialog;
    	this.choices = choices;
    }
    
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.owner.genderText.setText(choices[which]);
		dialogInterface.dismiss();		
	}

}
