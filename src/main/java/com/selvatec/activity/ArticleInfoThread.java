/*
 * Fetches one article's info by its id on the running thread, stores the page total in the detail
 * screen's pageCount and posts code 31, the case PageCountHandler handles to draw the page label.
 * A null response sends nothing, and a JSON error is only logged, so the label keeps its old text.
 */
package com.selvatec.activity;

import android.os.Message;

import com.selvatec.domain.ApiUrls;

import org.json.JSONException;
import org.json.JSONObject;

class ArticleInfoThread extends Thread {
    final MessageDetailActivity activity;
    private final String articleId;

    ArticleInfoThread(MessageDetailActivity activity, String articleId) {
        this.activity = activity;
        this.articleId = articleId;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        try {
            String response = com.selvatec.util.NetworkUtil.httpGet(ApiUrls.phoneApiBase + "info_article.php?id=" + this.articleId);
            if (response != null) {
                JSONObject jSONObject = new JSONObject(response);
                // pageCount is written before the message is sent, so the handler reads the new
                // value.
                this.activity.pageCount = jSONObject.getJSONObject("get_aticle").getInt("pagetotal");
                Message message = new Message();
                message.what = 31;
                this.activity.handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
