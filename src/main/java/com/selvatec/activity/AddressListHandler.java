/*
 * Parses the address-list reply for the purchase screen and picks out the default consignee. When
 * the reply's "address" value is not "0", it finds the consignee_list entry with the same
 * address_id, copies it into the activity's contact and posts 27 to the activity's handler. A
 * parse failure posts 20.
 */
package com.selvatec.activity;

import android.os.Message;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvatec.domain.ContactInfo;

import org.json.JSONArray;
import org.json.JSONObject;

class AddressListHandler extends JsonHttpResponseHandler {

	final PurchasePayActivity activity;
	
	AddressListHandler(PurchasePayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(JSONObject json) {
		super.onSuccess(json);
		try {
			String address = json.getString("address");
			JSONArray addresses = json.getJSONArray("consignee_list");
			Message message = new Message();
			// With "0" nothing is copied and no message is posted at all, not even on success.
			if (!address.trim().equals("0")) {//如果有默认地址
				JSONObject add;
				for (int i = 0; i < addresses.length(); i ++) {
					add = addresses.getJSONObject(i);
					// If no entry matches, contact keeps its earlier value, yet 27 is still sent
					// after the loop.
					if (address.equals(add.getString("address_id"))) {
						activity.contact = new ContactInfo();
						activity.contact.setAddressId(add.getString("address_id"));
						activity.contact.setConsignee(add.getString("consignee"));
						activity.contact.setProvince(add.getString("province"));
						activity.contact.setCity(add.getString("city"));
						activity.contact.setAddress(add.getString("address"));
						activity.contact.setTel(add.getString("tel"));
						activity.contact.setMobile(add.getString("mobile"));
					}
				}
				message.what = 27;
				activity.handler.sendMessage(message);
			}
		} catch (Exception e) {
			Message message = new Message();
			message.what = 20;
			activity.handler.sendMessage(message);
		}
	}

}
