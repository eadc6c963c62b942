/*
 * Loads one page of goods sorted by goods_id descending, targeting newGoodsList. Rows are built in
 * a local list and passed with the target list, the handler and message 113 to UiThread.deliver. A
 * null response passes an empty list with 110 instead. StoreNewMainPageTask compares newPageNo
 * against the page count read here to decide whether another page exists.
 */
package com.selvatec.activity;

import android.os.Message;

import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.Notification;
import com.selvatec.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StoreNewGoodsByIdLoadTask implements Runnable {
    final StoreNewActivity activity;
    private final String query;
    /**
     * Page number sent as page=. The reload task passes 1 and the paging task passes the
     * incremented newPageNo.
     */
    private final int page;

    StoreNewGoodsByIdLoadTask(StoreNewActivity activity, String query, int page) {
        this.activity = activity;
        this.query = query;
        this.page = page;
    }

    @Override
    public void run() {
        try {
            JSONArray jSONArray;
            // Example: with query "search.php?id=126&keywords=air+max" and page 3, the path is
            // that query followed by &order=desc&sort=goods_id&page=3. So query must already hold
            // a question mark and its own parameters.
            String response = NetworkUtil.httpGet(ApiUrls.phoneApiBase + this.query + "&order=desc&sort=goods_id&page=" + this.page);
            Message message = new Message();
            java.util.List<Notification> rows = new java.util.ArrayList<Notification>();
            if (response != null) {
                JSONObject jSONObject = new JSONObject(response);
                jSONArray = jSONObject.getJSONArray("goods_list");
                // optInt gives 0 when pages is missing or not a number. With 0, the next paging
                // call sends 213 without loading.
                this.activity.newPageCount = jSONObject.optInt("pages");
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject goodsJson = jSONArray.getJSONObject(i);
                    // currentGoods is overwritten for each item and ends up holding the last one.
                    // Each item is a new object, so rows holds distinct entries.
                    this.activity.currentGoods = new Notification();
                    this.activity.currentGoods.setGoodsId(goodsJson.getString("goods_id"));
                    this.activity.currentGoods.setGoodsName(goodsJson.getString("goods_name"));
                    this.activity.currentGoods.setShopPrice(goodsJson.getString("shop_price"));
                    this.activity.currentGoods.setGoodsThumb(goodsJson.getString("goods_thumb"));
                    this.activity.currentGoods.setPromotePrice(goodsJson.getString("promote_price"));
                    this.activity.currentGoods.setGoodsImg(goodsJson.getString("goods_img"));
                    this.activity.currentGoods.setUrl(goodsJson.getString("url"));
                    rows.add(this.activity.currentGoods);
                }
                message.what = 113;
            } else {
                // Message 110 covers a null response, and a JSONException too; no item of a
                // failed page is added.
                message.what = 110;
            }
            com.selvatec.util.UiThread.deliver(this.activity.newGoodsList, rows, this.activity.handler, message);
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.handler.sendEmptyMessage(110);
        }
    }
}
