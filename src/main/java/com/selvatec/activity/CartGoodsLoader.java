/*
 * Parses the cart listing reply into ChatMessage items appended to the activity's cartItems,
 * adding each item's goods_number to pageIndex as a running unit count. The price string from the
 * reply's total object goes into the activity's total field, and message 120 then has the
 * activity's handler show both figures and refresh the list. The activity's selectedItem field
 * serves as the scratch object for each row.
 */
package com.selvatec.activity;

import android.os.Message;
import android.util.Log;

import com.selvatec.domain.ChatMessage;

import org.json.JSONArray;
import org.json.JSONObject;

class CartGoodsLoader extends com.loopj.android.http.JsonHttpResponseHandler {
	final PurchaseCartActivity owner;

	CartGoodsLoader(PurchaseCartActivity purchaseCartActivity) {
		this.owner = purchaseCartActivity;
	}

	@Override
	public void onSuccess(JSONObject jsonResponse) {
		super.onSuccess(jsonResponse);
		// Any exception, such as a missing key or a non-numeric goods_number, aborts the load: the
		// items added before it are taken out again and 120 ends the loading view.
		try {
			Message msg = new Message();
			JSONArray jArray = jsonResponse.getJSONArray("goods_list");
			for (int i = 0; i < jArray.length(); i++) {
				JSONObject jObj = jArray.getJSONObject(i);
				// Each row gets a new object; after the loop selectedItem holds the last row
				// parsed.
				this.owner.selectedItem = new ChatMessage();
				this.owner.selectedItem.setId(jObj.getString("rec_id"));
				this.owner.selectedItem.setGoodsId(jObj.getString("goods_id"));
				this.owner.selectedItem.setGoodsSn(jObj.getString("goods_sn"));
				this.owner.selectedItem.setGoodsName(jObj.getString("goods_name"));
				this.owner.selectedItem.setGoodsPrice(jObj.getString("goods_price"));
				this.owner.selectedItem.setGoodsNumber(jObj.getString("goods_number"));
				this.owner.selectedItem.setGoodsAttr(jObj.getString("goods_attr"));
				this.owner.selectedItem.setGoodsJifen(jObj.getString("goods_jifen"));
				this.owner.selectedItem.setSubtotal(jObj.getString("subtotal"));
				this.owner.selectedItem.setGoodsThumb(jObj.getString("goods_thumb"));
				this.owner.cartItems.add(this.owner.selectedItem);
				// Here pageIndex counts units, not pages: rows with goods_number 2 and 3 add 5 to
				// its current value, shown later as "5/件".
				this.owner.pageIndex += Integer.valueOf(jObj.getString("goods_number")).intValue();
			}
			Log.i(PurchaseCartActivity.TAG, new StringBuilder(
					String.valueOf(this.owner.cartItems.size())).toString());
			// The total object is read after all rows, so if it is missing the catch removes the
			// rows just added.
			JSONObject jsonObj = jsonResponse.getJSONObject("total");
			this.owner.total = jsonObj.getString("goods_price");
			msg.what = 120;
			this.owner.handler.sendMessage(msg);
		} catch (Exception ex) {
			this.owner.cartItems.clear();
			this.owner.pageIndex = 0;
			Message msg = new Message();
			msg.what = 120;
			this.owner.handler.sendMessage(msg);
		}
	}
}
