/*
 * Fetches the advert feed on its own thread, appends each entry of its bbs array to the activity's
 * lists, then sends message 33 to uiHandler. A null response sends no message. A JSONException is
 * printed and sends none, and any entries added before it stay.
 */
package com.selvatec.activity;

import android.os.Message;

import com.selvatec.domain.ApiUrls;
import com.selvatec.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BBSAdvertLoadThread extends Thread {
    final BBSActivity activity;

    BBSAdvertLoadThread(BBSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            String response = NetworkUtil.httpGet(ApiUrls.phoneApiBase + "advert.php");
            if (response != null) {
                JSONArray jSONArray = new JSONObject(response).getJSONArray("bbs");
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    this.activity.subjects.add(jSONObject.getString("src"));
                    // optString gives an empty string for a missing ad_link, so topicIds stays
                    // index-aligned with subjects. A missing src throws before either list is
                    // touched.
                    this.activity.topicIds.add(jSONObject.optString("ad_link"));
                }
                Message message = new Message();
                message.what = 33;
                this.activity.uiHandler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
