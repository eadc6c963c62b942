/*
 * Posts a good vote for one article to comment.php and shows the reply as a toast from the thread
 * that runs it. The success text is shown when present, otherwise the error text, which may be
 * empty. A null response shows the network error instead. A JSON error is only logged and shows
 * nothing.
 */
package com.selvatec.activity;

import android.os.Looper;
import android.widget.Toast;

import com.selvatec.domain.ApiUrls;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class LikeArticleRunnable implements Runnable {
    final MessageDetailActivity activity;
    private final String articleId;

    LikeArticleRunnable(MessageDetailActivity activity, String articleId) {
        this.activity = activity;
        this.articleId = articleId;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            ArrayList arrayList = new ArrayList();
            arrayList.add(new BasicNameValuePair("act", "good"));
            arrayList.add(new BasicNameValuePair("id", "act=good&cmt={}&id=" + this.articleId));
            String response = com.selvatec.util.NetworkUtil.httpPost(ApiUrls.phoneApiBase + "comment.php", arrayList);
            if (response != null) {
                JSONObject jSONObject = new JSONObject(response);
                String successText = jSONObject.optString("success");
                String text = jSONObject.optString("error");
                if (!successText.equals("")) {
                    text = successText;
                } else if (text.equals("")) {
                    text = "";
                }
                // Toast needs a Looper on this thread; quit lets Looper.loop() return, so this
                // thread ends once the toast is queued.
                Looper.prepare();
                Toast.makeText(this.activity, text, 0).show();
                Looper.myLooper().quit();
                Looper.loop();
            } else {
                // The null-response branch likewise sets up a Looper before showNetworkError runs
                // on this thread, then quits it the same way.
                Looper.prepare();
                com.selvatec.util.NetworkUtil.showNetworkError(this.activity);
                Looper.myLooper().quit();
                Looper.loop();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
