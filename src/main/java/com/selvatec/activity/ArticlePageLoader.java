/*
 * Loads one page of the first tab's article list on a worker thread and turns each JSON entry into
 * a Shipment. It passes the rows, firstTabMessages, dataHandler and a result code to
 * UiThread.deliver. Code 111 marks a parsed page and 100 marks a null reply. MessageHandler
 * handles these codes by redrawing the first tab or showing a network error, and in both cases it
 * ends that tab's refresh.
 */
package com.selvatec.activity;

import android.os.Message;

import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.Shipment;
import com.selvatec.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
			// The page number goes out as PB_page and the list is ordered by id, so page 2
			// requests infor_list.php?PB_page=2&order=id.
			String result = NetworkUtil.httpGet(ApiUrls.phoneApiBase + "infor_list.php?PB_page=" + this.pageIndex + "&order=id");
			Message message = new Message();
			// Rows are gathered in a local list. The activity's firstTabMessages is only handed to
			// deliver alongside them. On a null reply the list stays empty and goes out with code
			// 100.
			java.util.List<Shipment> rows = new java.util.ArrayList<Shipment>();
			if (result != null) {
				JSONObject jo = new JSONObject(result);
				JSONArray array = jo.getJSONArray("artciles_list");

				for (int i = 0; i < array.length(); i++) {
					JSONObject article = array.getJSONObject(i);
					// The activity's currentMessage is overwritten for every entry, so after the
					// loop it holds the page's last article.
					activity.currentMessage = new Shipment();					
					// getString throws on any missing key, so one incomplete article sends the
					// whole page to the catch block.
					activity.currentMessage.setId(article.getString("id"));
					activity.currentMessage.setTitle(article.getString("title"));
					activity.currentMessage.setShortTitle(article.getString("short_title"));
					activity.currentMessage.setAuthor(article.getString("author"));
					activity.currentMessage.setAddTime(article.getString("add_time"));
					activity.currentMessage.setUrl(article.getString("url"));
					activity.currentMessage.setFileUrl(article.getString("file_url"));
					activity.currentMessage.setFileUrl1(article.getString("file_url1"));
					activity.currentMessage.setFileUrl2(article.getString("file_url2"));
					activity.currentMessage.setKeywords(article.getString("keywords"));
					activity.currentMessage.setHits(article.getString("hits"));
					activity.currentMessage.setIsGood(article.getString("is_good"));
					rows.add(activity.currentMessage);
				}

				message.what = 111;
			} else {
				message.what = 100;
			}

			com.selvatec.util.UiThread.deliver(activity.firstTabMessages, rows, activity.dataHandler, message);
		} catch (JSONException e) {
			// The catch sends 100 straight to dataHandler and skips deliver, so none of the rows
			// parsed before the error are handed on.
			e.printStackTrace();
			activity.dataHandler.sendEmptyMessage(100);
		}
	}

}
