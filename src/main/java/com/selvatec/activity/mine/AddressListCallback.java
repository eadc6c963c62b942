package com.selvatec.activity.mine;

import android.os.Message;

import com.selvatec.domain.ContactInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Async callback of get address list
class AddressListCallback extends com.loopj.android.http.JsonHttpResponseHandler {
	final MineAddress activity;
	
	AddressListCallback(MineAddress activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		super.onSuccess(response);
		
		try {
			// The default id is read first. If any key is missing, the exception skips the rest of
			// the update: the rows read so far are shown and 100 reports the failure.
			activity.defaultAddressId = response.getString("address");
			JSONArray consigneeList = response.getJSONArray("consignee_list");
			Message message = new Message();
			
			for (int i = 0, len = consigneeList.length(); i < len; i++) {
				JSONObject consignee = consigneeList.getJSONObject(i);
				activity.selectedAddress = new ContactInfo();
				activity.selectedAddress.setAddressId(consignee.getString("address_id"));
				activity.selectedAddress.setConsignee(consignee.getString("consignee"));
				activity.selectedAddress.setProvince(consignee.getString("province"));
				activity.selectedAddress.setCity(consignee.getString("city"));
				activity.selectedAddress.setAddress(consignee.getString("address"));
				activity.selectedAddress.setTel(consignee.getString("tel"));
				activity.selectedAddress.setMobile(consignee.getString("mobile"));
				// Entries are appended, so a second reply without clearing addresses duplicates
				// them.
				activity.addresses.add(activity.selectedAddress);
			}
			
			// Refresh the address list
			message.what = 107;
			// 107 asks the handler to redraw the list. It is sent only if every entry parsed.
			activity.handler.sendMessage(message);
		} catch (JSONException jsonException) {
			activity.adapter.notifyDataSetChanged();
			activity.handler.sendEmptyMessage(100);
		}
	}
}
