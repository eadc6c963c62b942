/*
 * Looks up a thread's page count with a blocking NetworkUtil.httpGet. It reports back only through
 * activity.handler messages.
 */
package com.selvatec.activity;

import android.os.Message;

import com.selvatec.domain.ApiUrls;
import com.selvatec.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the thread's page count and then sends 44, or sends 40 when the response is null or
 * cannot be read.
 */
class MultiPageFetchTask implements Runnable {
	final BBSPalyActivity activity;
	private final String threadId;

	MultiPageFetchTask(BBSPalyActivity activity, String threadId) {
		this.activity = activity;
		this.threadId = threadId;
	}

	@Override
	public void run() {
		try {
			// 从服务器端获取帖子内容
			String url = ApiUrls.forumHost + "/myapi/forum.php?mod=viewthread&tid=" + threadId;
			Message message = new Message();
			final String responseText = NetworkUtil.httpGet(url);
			if (responseText != null) {
				JSONObject json = new JSONObject(responseText);
				String templetString = json.getString("multipage");
				Integer pages = Integer.valueOf(templetString);
				// A value such as "5" becomes 5. It is stored before the message is sent, so the
				// handler reads the new count.
				this.activity.pageCount = pages;

				message.what = 44;
			} else {
				message.what = 40;
			}
			// One send covers both outcomes: 44 after pageCount is set, 40 when httpGet returned
			// null.
			this.activity.handler.sendMessage(message);
		} catch (JSONException e) {
			e.printStackTrace();
			// A missing multipage key or non-JSON text ends here with code 40, the same code as a
			// null response.
			this.activity.handler.sendEmptyMessage(40);
		}
	}
}
