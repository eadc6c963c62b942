package com.selvatec.activity;

import android.os.Message;

import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.ForumPost;
import com.selvatec.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the brand list into StoreAllBrand.brandList, then sends message 21 so the list refreshes.
 */
class StoreAllBrandLoadTask implements Runnable {
    final StoreAllBrand brand;

    StoreAllBrandLoadTask(StoreAllBrand storeAllBrand) {
        this.brand = storeAllBrand;
    }

    @Override
    public void run() {
        try {
            String response = NetworkUtil.httpGet(ApiUrls.phoneApiBase + "brand.php");
            // A null response ends the loading view with the list as it is.
            if (response == null) {
                this.brand.uiHandler.sendEmptyMessage(21);
                return;
            }
            JSONArray jSONArray = new JSONObject(response).getJSONArray("brand_list");
            int length = jSONArray.length();
            java.util.List<ForumPost> rows = new java.util.ArrayList<ForumPost>();
            for (int i = 0; i < length; i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                this.brand.currentBrand = new ForumPost();
                this.brand.currentBrand.setBrandId(jSONObject.getString("brand_id"));
                this.brand.currentBrand.setBrandName(jSONObject.getString("brand_name"));
                this.brand.currentBrand.setBrandLogo(jSONObject.getString("brand_logo"));
                this.brand.currentBrand.setTag(jSONObject.getString("tag"));
                this.brand.currentBrand.setGoodsNum(jSONObject.getString("goods_num"));
                this.brand.currentBrand.setUrl(jSONObject.getString("url"));
                // Items are collected here and handed to the list the UI adapter reads together
                // with message 21. A JSONException midway adds none of them and only ends the
                // loading view.
                rows.add(this.brand.currentBrand);
            }
            Message message = new Message();
            message.what = 21;
            com.selvatec.util.UiThread.deliver(this.brand.brandList, rows, this.brand.uiHandler, message);
        } catch (JSONException e) {
            e.printStackTrace();
            this.brand.uiHandler.sendEmptyMessage(21);
        }
    }
}
