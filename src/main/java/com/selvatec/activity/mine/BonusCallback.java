/*
 * Parses the bonus history response, a JSON array, into Product objects appended to the activity's
 * bonusList, then posts 109 so the activity's handler refreshes the list.
 */
package com.selvatec.activity.mine;

import android.os.Message;

import com.selvatec.domain.Product;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Async callback of get bonus history
class BonusCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final MineBonus activity;
	
	BonusCallback(MineBonus activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String str) {
		super.onSuccess(str);
		
		JSONObject jsonObject = null;
		try {
			Message message = new Message();
			JSONArray jsonBonusArray = new JSONArray(str);
			for (int i = 0, len = jsonBonusArray.length(); i < len; i++) {
				jsonObject = jsonBonusArray.getJSONObject(i);
				// Each row is built in the shared bonus field, so after the loop that field holds
				// the last parsed entry.
				activity.bonus = new Product();
				activity.bonus.setTypeName(jsonObject.getString("type_name"));
				activity.bonus.setTypeMoney(jsonObject.getString("type_money"));
				activity.bonus.setMinGoodsAmount(jsonObject.getString("min_goods_amount"));
				activity.bonus.setStatus(jsonObject.getString("status"));
				activity.bonus.setUseStartDate(jsonObject.getString("use_startdate"));
				activity.bonus.setUseEndDate(jsonObject.getString("use_enddate"));
				activity.bonusList.add(activity.bonus);
			}
			
			// Refresh the bonus list
			message.what = 109;
			activity.handler.sendMessage(message);
		} catch (JSONException jsonException) {
			// On malformed JSON or a missing key, rows parsed before the failure stay in bonusList
			// and no 109 message is sent.
			jsonException.printStackTrace();
		}
	}
}
