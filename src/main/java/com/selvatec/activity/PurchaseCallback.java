/*
 * Handles the reply of a purchase-screen request: on success the reply's message text is shown
 * through showToast, and a reply without that key is only logged. On failure it posts code 110 so
 * PurchaseHandler shows the network error.
 */
package com.selvatec.activity;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

class PurchaseCallback extends com.loopj.android.http.JsonHttpResponseHandler {
    final PurchaseActivity activity;

    PurchaseCallback(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override // com.loopj.android.http.JsonHttpResponseHandler
    public void onSuccess(JSONObject jSONObject) {
        super.onSuccess(jSONObject);
        try {
            this.activity.showToast(jSONObject.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override // com.loopj.android.http.JsonHttpResponseHandler
    public void onFailure(Throwable th) {
        Message message = new Message();
        message.what = 110;
        this.activity.handler.sendMessage(message);
    }
}
