/*
 * Downloads one page of the article list for category id 13, turns each JSON row into a Shipment,
 * and hands the rows, the fourth tab's list, the data handler and a result message to
 * UiThread.deliver. Code 114 means the page parsed and 100 means the request returned null. A JSON
 * error sends a bare 100 instead and drops every row parsed so far, since deliver is never
 * reached.
 */
package com.selvatec.activity;

import android.os.Message;

import com.selvatec.domain.ApiUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ArticleListLoader implements Runnable {
    final MessageActivity activity;
    private final int page;

    ArticleListLoader(MessageActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            String response = com.selvatec.util.NetworkUtil.httpGet(ApiUrls.phoneApiBase + "infor_list.php?PB_page=" + this.page + "&id=13");
            Message message = new Message();
            // Rows collect in this local list first, so this method itself never touches the tab's
            // list before deliver is called.
            java.util.List<com.selvatec.domain.Shipment> rows = new java.util.ArrayList<com.selvatec.domain.Shipment>();
            if (response != null) {
                JSONArray jSONArray = new JSONObject(response).getJSONArray("artciles_list");
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    // The activity's currentMessage field is overwritten for each row; after the
                    // loop it holds the last row of the page.
                    this.activity.currentMessage = new com.selvatec.domain.Shipment();
                    this.activity.currentMessage.setId(jSONObject.getString("id"));
                    this.activity.currentMessage.setTitle(jSONObject.getString("title"));
                    this.activity.currentMessage.setShortTitle(jSONObject.getString("short_title"));
                    this.activity.currentMessage.setAuthor(jSONObject.getString("author"));
                    this.activity.currentMessage.setUrl(jSONObject.getString("url"));
                    this.activity.currentMessage.setAddTime(jSONObject.getString("add_time"));
                    this.activity.currentMessage.setFileUrl(jSONObject.getString("file_url"));
                    this.activity.currentMessage.setFileUrl1(jSONObject.getString("file_url1"));
                    this.activity.currentMessage.setKeywords(jSONObject.getString("keywords"));
                    this.activity.currentMessage.setHits(jSONObject.getString("hits"));
                    this.activity.currentMessage.setIsGood(jSONObject.getString("is_good"));
                    rows.add(this.activity.currentMessage);
                }
                // An empty artciles_list still counts as parsed and sends 114 with no rows.
                message.what = 114;
            } else {
                message.what = 100;
            }
            com.selvatec.util.UiThread.deliver(this.activity.fourthTabMessages, rows, this.activity.dataHandler, message);
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.dataHandler.sendEmptyMessage(100);
        }
    }
}
