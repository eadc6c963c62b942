/*
 * Fetches the advert feed on a background thread and appends each entry of its news array to
 * bannerImages and bannerIds. It then posts code 115 so MessageHandler builds the banner. A null
 * reply returns without posting anything and a JSON error is only logged, so in both cases no
 * banner is built and no error is shown.
 */
package com.selvatec.activity;

import android.os.Message;

import com.selvatec.domain.ApiUrls;
import com.selvatec.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NewsAdvertThread extends Thread {
	
	final MessageActivity activity;

	NewsAdvertThread(MessageActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		try {
			String result = NetworkUtil.httpGet(ApiUrls.phoneApiBase + "advert.php");
			Message message = new Message();
			if (result != null) {
				JSONObject jo = new JSONObject(result);
				JSONArray array = jo.getJSONArray("news");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					activity.bannerImages.add(obj.getString("src"));
					activity.bannerIds.add(obj.optString("ad_link"));
				}
				message.what = 115;
				activity.dataHandler.sendMessage(message);
			} else {
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
