package com.selvatec.activity;

import android.util.Log;

import com.b.a.a.h;
import com.b.a.a.i;
import com.selvatec.domain.ApiUrls;
import com.selvatec.net.AsyncTextRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the formhash from the response, then posts the new thread with forum ID, subject, message
 * and time.
 */
class NewThreadCallback extends h {
	final BBSWriteActivity activity;
	private final String forumId;
	private final String subject;
	private final String message;

	NewThreadCallback(BBSWriteActivity activity, String forumId, String subject, String message) {
		this.activity = activity;
		this.forumId = forumId;
		this.subject = subject;
		this.message = message;
	}

	@Override
	public void a(JSONObject json) {
		super.a(json);

		try {
			// Cleared before getString, so the flag resets even when formhash is missing.
			this.activity.uploading = false;
			String formhash = json.getString("formhash");
			String url = ApiUrls.forumHost
					+ "/myapi/forum.php?mod=post&action=newthread&extra=&topicsubmit=yes&formhash="
					+ formhash;
			Log.i(BBSWriteActivity.TAG, "url=" + url);

			i params = new i();
			params.a("wysiwyg", "1");
			params.a("fid", this.forumId);
			params.a("subject", this.subject);
			params.a("message", this.message);
			Log.i(BBSWriteActivity.TAG, "message=" + this.message);

			// The timestamp is taken when the request is built, not when the user started writing.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = df.format(new Date());
			params.a("posttime", time);

			AsyncTextRequest.post(url, params, new NewThreadResultCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
