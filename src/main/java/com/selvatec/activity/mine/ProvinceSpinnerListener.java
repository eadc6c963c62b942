/*
 * Reloads the city names for the chosen province from the activity's cityDao and posts 107 so the
 * handler rebuilds the city spinner.
 */
package com.selvatec.activity.mine;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

// Province spinner listener
class ProvinceSpinnerListener implements AdapterView.OnItemSelectedListener {
	final MineAddressAdd activity;
	
	ProvinceSpinnerListener(MineAddressAdd activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		String provinceName = activity.provinceSpinner.getSelectedItem().toString();
		
		// Load cities
		if (!provinceName.equals("澳门")) {
			activity.cityNames = activity.cityDao.listCityNamesByProvince(provinceName);
		}
		
		// Update UI
        Message message = new Message();
        message.what = 107;
        activity.handler.sendMessage(message);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
