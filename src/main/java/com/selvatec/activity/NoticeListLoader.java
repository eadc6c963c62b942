/*
 * Downloads one page of the list for category id 5, builds a Shipment per JSON row including the
 * extra file_url2 field, and passes the rows, the third tab's list, the data handler and a result
 * message to UiThread.deliver. Code 113 marks a parsed page and 100 a null response.
 */
package com.selvatec.activity;

import android.os.Message;

import com.selvatec.domain.ApiUrls;

import org.json.JSONArray;
import org.json.JSONObject;

class NoticeListLoader implements Runnable {
    final MessageActivity activity;
    private final int page;

    NoticeListLoader(MessageActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            String response = com.selvatec.util.NetworkUtil.httpGet(ApiUrls.phoneApiBase + "infor_list.php?PB_page=" + this.page + "&id=5");
            Message message = new Message();
            // Rows gather in this local list; the third tab's list is only passed on, together
            // with them, at the end.
            java.util.List<com.selvatec.domain.Shipment> rows = new java.util.ArrayList<com.selvatec.domain.Shipment>();
            if (response != null) {
                JSONArray jSONArray = new JSONObject(response).getJSONArray("artciles_list");
                int length = jSONArray.length();
                // Every field uses getString, so one row lacking any key, such as file_url2,
                // throws and the whole page is reported as 100.
                for (int i = 0; i < length; i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    // currentMessage is replaced per row and ends up holding the page's last row.
                    this.activity.currentMessage = new com.selvatec.domain.Shipment();
                    this.activity.currentMessage.setId(jSONObject.getString("id"));
                    this.activity.currentMessage.setTitle(jSONObject.getString("title"));
                    this.activity.currentMessage.setShortTitle(jSONObject.getString("short_title"));
                    this.activity.currentMessage.setAuthor(jSONObject.getString("author"));
                    this.activity.currentMessage.setAddTime(jSONObject.getString("add_time"));
                    this.activity.currentMessage.setUrl(jSONObject.getString("url"));
                    this.activity.currentMessage.setFileUrl(jSONObject.getString("file_url"));
                    this.activity.currentMessage.setFileUrl1(jSONObject.getString("file_url1"));
                    this.activity.currentMessage.setFileUrl2(jSONObject.getString("file_url2"));
                    this.activity.currentMessage.setKeywords(jSONObject.getString("keywords"));
                    this.activity.currentMessage.setHits(jSONObject.getString("hits"));
                    this.activity.currentMessage.setIsGood(jSONObject.getString("is_good"));
                    rows.add(this.activity.currentMessage);
                }
                // An empty artciles_list still yields 113 with no rows.
                message.what = 113;
            } else {
                message.what = 100;
            }
            // Any parse error lands in the catch before this line, which sends code 100 instead.
            com.selvatec.util.UiThread.deliver(this.activity.thirdTabMessages, rows, this.activity.dataHandler, message);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.dataHandler.sendEmptyMessage(100);
        }
    }
}
