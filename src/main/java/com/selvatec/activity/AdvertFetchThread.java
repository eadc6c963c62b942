/*
 * Downloads the advert feed and appends each entry's image source and link to the activity's two
 * parallel banner lists. It then signals loadHandler, so the banner pages are built on the UI
 * thread.
 */
package com.selvatec.activity;

import android.os.Message;
import android.util.Log;

import com.selvatec.domain.ApiUrls;
import com.selvatec.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the home advert list on a background thread and reports to adHandler with code 102 on
 * success or 100 on a null or unreadable response.
 */
class AdvertFetchThread extends Thread {
	
	final HomeActivity activity;
	
	AdvertFetchThread(HomeActivity activity){
		this.activity = activity;
	}
		
	@Override
	public void run() {
		try {
			String result = NetworkUtil.httpGet(ApiUrls.phoneApiBase + "advert.php");
			Message message = new Message();
			if (result != null) {
				JSONObject jo = new JSONObject(result);
				// A reply without an index array throws JSONException and ends as code 100.
				// Entries appended before the failure stay in both lists.
				JSONArray array = jo.getJSONArray("index");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					activity.bannerImageUrls.add(obj.getString("src"));
					// optString lets an entry without ad_link still add a link, keeping both lists
					// the same length. A missing src throws instead.
					activity.bannerLinkUrls.add(obj.optString("ad_link"));
				}
				Log.i("size", activity.bannerImageUrls.size() + "\t" + activity.bannerLinkUrls.size());
				message.what = 102;
			} else {
				message.what = 100;
			}

			activity.loadHandler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
			activity.loadHandler.sendEmptyMessage(100);
		}
	}
}
