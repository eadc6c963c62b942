package com.selvatec.activity;

import android.os.Message;

import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.Shipment;
import com.selvatec.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Same as ArticlePageLoader but with id=4, filling the second tab and sending 112.
 */
class SecondArticlePageLoader implements Runnable {
	
	final MessageActivity activity;
	private final int pageIndex;

	SecondArticlePageLoader(MessageActivity activity, int pageIndex){
		this.activity = activity;
		this.pageIndex = pageIndex;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void run() {
		try {
			String result = NetworkUtil.httpGet(ApiUrls.phoneApiBase + "infor_list.php?PB_page=" + this.pageIndex + "&id=4");
			Message message = new Message();
			java.util.List<Shipment> rows = new java.util.ArrayList<Shipment>();
			if (result != null) {
				JSONObject jo = new JSONObject(result);
				JSONArray array = jo.getJSONArray("artciles_list");
				int len = array.length();
				for (int i = 0; i < len; i++) {
					JSONObject obj = array.getJSONObject(i);
					activity.currentMessage = new Shipment();
					activity.currentMessage.setRecipientName(obj.getString("id"));
					activity.currentMessage.setRecipientPhone(obj.getString("title"));
					activity.currentMessage.setStreet(obj.getString("short_title"));
					activity.currentMessage.setCity(obj.getString("author"));
					activity.currentMessage.setProvince(obj.getString("add_time"));
					activity.currentMessage.setPostalCode(obj.getString("url"));
					activity.currentMessage.setCountry(obj.getString("file_url"));
					activity.currentMessage.setDeliveryNote(obj.getString("file_url1"));
					activity.currentMessage.setCourier(obj.getString("file_url2"));
					activity.currentMessage.setWeight(obj.getString("keywords"));
					activity.currentMessage.setShippingFee(obj.getString("hits"));
					activity.currentMessage.setInsurance(obj.getString("is_good"));
					rows.add(activity.currentMessage);
				}

				message.what = 112;
			} else {
				message.what = 100;
			}
			com.selvatec.util.UiThread.deliver(activity.secondTabMessages, rows, activity.dataHandler, message);
		} catch (Exception e) {
			e.printStackTrace();
			activity.dataHandler.sendEmptyMessage(100);
		}
	}

}
