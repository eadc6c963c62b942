package com.selvatec.activity;

import android.os.Message;

import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.Shipment;
import com.selvatec.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads one page of the first tab list and sends 111, or 100 when the response is null.
 */
class ArticlePageLoader implements Runnable {

	final MessageActivity activity;
	private final int pageIndex;
	
	ArticlePageLoader(MessageActivity activity, int pageIndex){
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	@Override
	public void run() {
		try {
			String result = NetworkUtil.httpGet(ApiUrls.phoneApiBase + "infor_list.php?PB_page=" + this.pageIndex + "&order=id");
			Message message = new Message();
			java.util.List<Shipment> rows = new java.util.ArrayList<Shipment>();
			if (result != null) {
				JSONObject jo = new JSONObject(result);
				// The "artciles_list" key must match the server response exactly, spelling
				// included.
				JSONArray array = jo.getJSONArray("artciles_list");

				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					// The article fields go into Shipment setters by position, so id is stored as
					// the recipient name and so on; the order must stay in step with the readers
					// of these fields.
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

				message.what = 111;
			} else {
				message.what = 100;
			}

			com.selvatec.util.UiThread.deliver(activity.firstTabMessages, rows, activity.dataHandler, message);
		} catch (JSONException e) {
			e.printStackTrace();
			activity.dataHandler.sendEmptyMessage(100);
		}
	}

}
