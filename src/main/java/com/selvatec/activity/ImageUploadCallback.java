/*
 * Handles the image upload reply by turning each returned path into an [img] tag and appending the
 * tags to contentEdit. It then sends message 42 to the activity's handler, and PostResultHandler
 * handles code 42 by clearing the photo picks and submitting the post.
 */
package com.selvatec.activity;

import android.os.Message;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ImageUploadCallback extends AsyncHttpResponseHandler {
	final BBSWriteActivity activity;

	ImageUploadCallback(BBSWriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String text) {
		this.activity.uploading = true;
		try {
			JSONObject json = new JSONObject(text);
			JSONArray jsonArray = json.getJSONArray("pathlist");

			this.activity.imageTags = "";
			// Example: pathlist ["a.jpg","b.jpg"] gives "[img]a.jpg[/img][img]b.jpg[/img]". An
			// empty list appends nothing.
			for (int i = 0; i < jsonArray.length(); i++) {
				// Each path is wrapped in [img] tags; imageTags holds this upload's tags only.
				String imgTag = "[img]" + jsonArray.getString(i) + "[/img]";
				this.activity.imageTags = this.activity.imageTags + imgTag;
			}

			this.activity.contentEdit.append(this.activity.imageTags);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		// Sent outside the try, so a reply that fails to parse still triggers message 42, and the
		// post goes out without image tags.
		android.os.Message message = new Message();
		message.what = 42;
		this.activity.handler.sendMessage(message);
		Log.i(BBSWriteActivity.TAG + "img", String.valueOf(text));
	}
}
