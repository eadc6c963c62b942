/*
 * Runnable that fetches one page of purchase records for a goods id and turns each into a Banner
 * holding time, count, buyer name and a status label. The rows go with 125 or 126 to
 * UiThread.deliver together with the records list and handler. Unlike the comment loader, deliver
 * is called for the empty case too.
 */
package com.selvatec.activity;

import android.os.Message;
import android.util.Log;

import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.Banner;
import com.selvatec.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class RecordLoader implements Runnable {
	final PurchaseGoodsRecord owner;
	private final String goodsId;
	private final int page;

	RecordLoader(PurchaseGoodsRecord purchaseGoodsRecord, String goodsId, int page) {
		this.owner = purchaseGoodsRecord;
		this.goodsId = goodsId;
		this.page = page;
	}

	@Override
	public void run() {
		try {
			JSONObject jObj;
			String url = ApiUrls.shopBaseUrl + "bought.php?id="
					+ this.goodsId + "&page=" + this.page;
			// Logs the full request URL under the tag "ads".
			Log.i("ads", url);
			// On an error (no reply, or JSON without a field) 125 or 126 still ends the indicators,
			// as below.
			JSONArray jArray = new JSONObject(NetworkUtil.httpGet(url)).getJSONArray("datalist");
			int count = jArray.length();
			java.util.List<Banner> rows = new java.util.ArrayList<Banner>();
			for (int i = 0; i < count; i++) {
				jObj = jArray.getJSONObject(i);
				this.owner.selectedItem = new Banner();
				this.owner.selectedItem.setAddTime(jObj.getString("add_time"));
				this.owner.selectedItem.setGoodsNumber(jObj.getString("goods_number"));
				// order_status "1" gets the completed label and any other value gets the cancelled
				// label.
				if (jObj.getString("order_status").equals("1")) {
					this.owner.selectedItem.setStatus("成交");
				} else {
					this.owner.selectedItem.setStatus("取消");
				}
				this.owner.selectedItem.setUsername(jObj.getString("user_name"));
				rows.add(this.owner.selectedItem);
			}
			Message msg = new Message();
			// An empty page 2 still sends 125 while page 1 rows are listed; 126 only when both are
			// empty.
			if (this.owner.records.size() + rows.size() > 0) {
				msg.what = 125;
			} else {
				msg.what = 126;
			}
			com.selvatec.util.UiThread.deliver(this.owner.records, rows, this.owner.handler, msg);
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = this.owner.records.size() > 0 ? 125 : 126;
			this.owner.handler.sendMessage(msg);
		}
	}
}
