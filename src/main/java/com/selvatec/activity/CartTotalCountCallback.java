/*
 * Reads real_goods_count from the reply's total object into the PurchaseActivity and then sends
 * message 122 to that activity's handler.
 */
package com.selvatec.activity;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class CartTotalCountCallback extends com.loopj.android.http.JsonHttpResponseHandler {
	final PurchaseActivity owner;

	CartTotalCountCallback(PurchaseActivity purchaseActivity) {
		this.owner = purchaseActivity;
	}

	@Override
	public void onSuccess(JSONObject jsonResponse) {
		try {
			JSONObject jsonObj = jsonResponse.getJSONObject("total");
			// optString gives an empty string when the key is absent; a missing total object
			// instead ends in the catch and sends no message.
			this.owner.realGoodsCount = jsonObj.optString("real_goods_count");
			Message msg = new Message();
			msg.what = 122;
			this.owner.handler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
