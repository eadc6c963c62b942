/*
 * Runs on the add-address screen's UI thread and turns message codes from its callbacks into UI
 * changes: 106 hides the loading layout, 107 rebinds the city spinner, and 108 clears the form and
 * closes the screen. Any other code is ignored.
 */
package com.selvatec.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;

// Handler for add address UI
class AddressAddHandler extends Handler {
	final MineAddressAdd activity;
	
	AddressAddHandler(MineAddressAdd activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 106:
				// Hide loading
				activity.loadingLayout.setVisibility(View.INVISIBLE);
				break;
			case 107:
				// Update province-city UI
				activity.spinnerAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, activity.cityNames);
				activity.spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
				activity.citySpinner.setAdapter(activity.spinnerAdapter);  
				break;
			case 108:
				// Successfully add address
				activity.addressEdit.setText("");
				activity.nameEdit.setText("");
				activity.phoneEdit.setText("");
				// Return to address list
				Intent intent = new Intent(activity, MineAddress.class);
				activity.setResult(52, intent);
				activity.finish();
				break;
			default:
				break;
		}
		super.handleMessage(msg);
	}
}
