/*
 * Fetches the advert feed and stores the src of the first entry of the Discount, hot and new
 * arrays in the activity's three fields, then sends message 25 to its handler. A JSONException,
 * including one from an empty array, sends message 26 instead; fields set before it keep their
 * values. A null response sends neither message.
 */
package com.selvatec.activity;

import android.os.Message;

import com.selvatec.domain.ApiUrls;
import com.selvatec.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StoreAdvertLoadThread extends Thread {
    final StoreActivity activity;

    StoreAdvertLoadThread(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String response = NetworkUtil.httpGet(ApiUrls.phoneApiBase + "advert.php");
            if (response != null) {
                JSONObject jSONObject = new JSONObject(response);
                JSONArray jSONArray = jSONObject.getJSONArray("Discount");
                // Only element 0 is read. On an empty array, getJSONObject(0) throws a
                // JSONException, which is caught below.
                this.activity.discountSrc = jSONArray.getJSONObject(0).getString("src");
                JSONArray jSONArray2 = jSONObject.getJSONArray("hot");
                this.activity.hotSrc = jSONArray2.getJSONObject(0).getString("src");
                JSONArray jSONArray3 = jSONObject.getJSONArray("new");
                this.activity.newSrc = jSONArray3.getJSONObject(0).getString("src");
                Message message = new Message();
                message.what = 25;
                this.activity.handler.sendMessage(message);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Message message2 = new Message();
            message2.what = 26;
            this.activity.handler.sendMessage(message2);
        }
    }
}
