/*
 * Runnable that fetches one page of comments for a goods id, parses each into a Banner and hands
 * the rows, with message 1101, to UiThread.deliver together with the activity's evaluates list and
 * handler. When neither the list nor this page holds any row, 1102 is sent straight to the handler
 * to show the empty screen. The HTTP fetch happens inside run itself.
 */
package com.selvatec.activity;

import android.os.Message;

import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.Banner;
import com.selvatec.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class EvaluateLoader implements Runnable {
	final PurchaseGoodsEvaluate owner;
	private final String goodsId;
	private final int page;

	EvaluateLoader(PurchaseGoodsEvaluate purchaseGoodsEvaluate, String goodsId, int page) {
		this.owner = purchaseGoodsEvaluate;
		this.goodsId = goodsId;
		this.page = page;
	}

	@Override
	public void run() {
		try {
			String line = NetworkUtil.httpGet(ApiUrls.shopBaseUrl
					+ "comment.php?act=get_comment&type=0&id=" + this.goodsId
					+ "&page=" + this.page);
			// On an error (no reply, or JSON without a field) 1101 or 1102 still ends the loading
			// and refresh indicators, as below.
			JSONObject jObj = new JSONObject(line);
			JSONArray jsonArray = jObj.getJSONArray("content");
			// New rows are gathered locally rather than added to evaluates here; deliver receives
			// both lists.
			java.util.List<Banner> rows = new java.util.ArrayList<Banner>();
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject itemJson = jsonArray.getJSONObject(i);
				// selectedItem is overwritten for every comment and ends holding the last one.
				this.owner.selectedItem = new Banner();
				this.owner.selectedItem.setId(itemJson.getString("id"));
				this.owner.selectedItem.setEmail(itemJson.getString("email"));
				this.owner.selectedItem.setUsername(itemJson.getString("username"));
				this.owner.selectedItem.setContent(itemJson.getString("content"));
				this.owner.selectedItem.setRank(itemJson.getString("rank"));
				this.owner.selectedItem.setAddTime(itemJson.getString("add_time"));
				rows.add(this.owner.selectedItem);
			}
			Message msg;
			// The check counts rows already listed plus new ones: an empty page 3 still sends 1101
			// when earlier pages filled the list.
			if (this.owner.evaluates.size() + rows.size() > 0) {
				msg = new Message();
				msg.what = 1101;
				com.selvatec.util.UiThread.deliver(this.owner.evaluates, rows, this.owner.handler, msg);
			} else {
				msg = new Message();
				msg.what = 1102;
				this.owner.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Message msg = new Message();
			msg.what = this.owner.evaluates.size() > 0 ? 1101 : 1102;
			this.owner.handler.sendMessage(msg);
		}
	}
}
