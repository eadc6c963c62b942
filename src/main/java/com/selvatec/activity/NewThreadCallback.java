/*
 * First step of creating a thread. The response supplies a formhash, which goes into the newthread
 * URL. Then forumId, subject, message and the current time are POSTed, and NewThreadResultCallback
 * reads the reply through this object. On any exception the activity's progress dialog is
 * dismissed, so it does not stay open.
 */
package com.selvatec.activity;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selvatec.domain.ApiUrls;
import com.selvatec.net.AsyncTextRequest;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class NewThreadCallback extends JsonHttpResponseHandler {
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
	public void onSuccess(JSONObject json) {
		super.onSuccess(json);

		try {
			// Cleared here. ImageUploadCallback sets uploading to true when an upload reply
			// arrives.
			this.activity.uploading = false;
			String formhash = json.getString("formhash");
			String url = ApiUrls.forumHost
					+ "/myapi/forum.php?mod=post&action=newthread&extra=&topicsubmit=yes&formhash="
					+ formhash;
			Log.i(BBSWriteActivity.TAG, "url=" + url);

			RequestParams params = new RequestParams();
			params.put("wysiwyg", "1");
			params.put("fid", this.forumId);
			params.put("subject", this.subject);
			params.put("message", this.message);
			Log.i(BBSWriteActivity.TAG, "message=" + this.message);

			// The pattern yields a 19-character local time text in the device's default time zone.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String time = df.format(new Date());
			params.put("posttime", time);

			AsyncTextRequest.post(url, params, new NewThreadResultCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
			this.activity.progressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
			this.activity.progressDialog.dismiss();
		}
	}
}
