package com.selvatec.activity;

import android.os.Message;

import com.selvatec.domain.ApiUrls;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs one search page on a worker thread and appends matches to the results list.
 */
class SearchThread extends Thread {
    final MessageSearch search;
    private final String keyword;
    private final int page;

    SearchThread(MessageSearch messageSearch, String keyword, int page) {
        this.search = messageSearch;
        this.keyword = keyword;
        this.page = page;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        try {
            // A null response makes the JSONObject constructor throw; the catch then sends 401 so
            // the loading view and the pull end.
            JSONArray jSONArray = new JSONObject(com.selvatec.util.NetworkUtil.httpGet(String.valueOf(ApiUrls.phoneApiBase) + "article_search.php?select=1&keywords=" + this.keyword + "&page=" + this.page)).getJSONArray("artciles_list");
            Message message = new Message();
            java.util.List<com.selvatec.domain.Shipment> rows = new java.util.ArrayList<com.selvatec.domain.Shipment>();
            // An empty first page yields 402, which replaces the whole screen; an empty later page
            // only ends the pull and keeps the results already shown.
            if (jSONArray.length() > 0) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    this.search.currentItem = new com.selvatec.domain.Shipment();
                    this.search.currentItem.setId(jSONObject.getString("article_id"));
                    this.search.currentItem.setTitle(jSONObject.getString("title"));
                    this.search.currentItem.setAddTime(jSONObject.getString("add_time"));
                    this.search.currentItem.setFileUrl(jSONObject.getString("file_url"));
                    this.search.currentItem.setUrl(jSONObject.getString("url"));
                    rows.add(this.search.currentItem);
                }
                message.what = 401;
            } else {
                message.what = this.page == 1 ? 402 : 401;
            }
            // Sent only after every row has been added, so the handler sees the complete page.
            com.selvatec.util.UiThread.deliver(this.search.items, rows, this.search.handler, message);
        } catch (Exception e) {
            e.printStackTrace();
            this.search.handler.sendEmptyMessage(401);
        }
    }
}
