/*
 * First step of replying. It takes a formhash from the response, builds the reply URL for threadId
 * with it and POSTs the reply text and the current time. ReplyResultCallback then handles the
 * answer through this object.
 */
package com.selvatec.activity;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selvatec.domain.ApiUrls;
import com.selvatec.net.AsyncTextRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

class ReplyPostCallback extends JsonHttpResponseHandler {
	final BBSPalyActivity activity;
	private final String threadId;
	private final String replyText;

	ReplyPostCallback(BBSPalyActivity activity, String threadId, String replyText) {
		this.activity = activity;
		this.threadId = threadId;
		this.replyText = replyText;
	}

	@Override
	public void onSuccess(JSONObject json) {
		// optString gives an empty string when formhash is absent, so the request is still sent
		// with an empty formhash.
		String formhash = json.optString("formhash");
		String url = ApiUrls.forumHost
				+ "/myapi/forum.php?mod=post&action=reply&tid=" + threadId
				+ "&extra=&replysubmit=yes" + "&formhash=" + formhash;

		RequestParams params = new RequestParams();
		// The time text follows yyyy-MM-dd HH:mm:ss in the device's default time zone.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = df.format(new Date());
		params.put("wysiwyg", "1");
		params.put("posttime", time);
		params.put("message", this.replyText);

		AsyncTextRequest.post(url, params, new ReplyResultCallback(this));
	}
}
