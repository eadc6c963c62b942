/*
 * Runnable that fetches today's hot-thread ranking from the forum API and parses each thread into
 * an Article. Rows go with message 31 to UiThread.deliver together with the activity's posts list
 * and uiHandler. A null reply also goes through deliver, with 30 and no rows, whereas a JSON error
 * skips deliver and sends 30 directly.
 */
package com.selvatec.activity;

import android.os.Message;

import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.Article;
import com.selvatec.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HeatRankLoader implements Runnable {
	final BBSActivity owner;

	HeatRankLoader(BBSActivity activity) {
		this.owner = activity;
	}

	@Override
	public void run() {
		String url = ApiUrls.bbsBaseUrl
				+ "/myapi/misc.php?mod=ranklist&type=thread&view=heats&orderby=today";
		// A null or unreadable response sends 30. Otherwise the parsed threads are appended to posts and 31 is
		// sent.
		try {
			// Only JSONException is caught below; anything else thrown here is not turned into
			// message 30.
			String line = NetworkUtil.httpGet(url);
			Message message = new Message();
			java.util.List<Article> rows = new java.util.ArrayList<Article>();
			if (line != null) {
				JSONObject jObj = new JSONObject(line);
				JSONArray jsonArray = jObj.getJSONArray("threadlist");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject itemJson = jsonArray.getJSONObject(i);
					// currentPost is reused as the scratch object for each thread and ends holding
					// the last one.
					this.owner.currentPost = new Article();
					this.owner.currentPost.setTid(itemJson.getString("tid"));
					this.owner.currentPost.setFid(itemJson.getString("fid"));
					this.owner.currentPost.setAuthor(itemJson.getString("author"));
					this.owner.currentPost.setAuthorId(itemJson.getString("authorid"));
					this.owner.currentPost.setSubject(itemJson.getString("subject"));
					this.owner.currentPost.setDateline(itemJson.getString("dateline"));
					this.owner.currentPost.setHeats(itemJson.getString("heats"));
					this.owner.currentPost.setForum(itemJson.getString("forum"));
					rows.add(this.owner.currentPost);
				}
				message.what = 31;
			} else {
				message.what = 30;
			}
			// Called for both outcomes; with 30 the row list is empty.
			com.selvatec.util.UiThread.deliver(this.owner.posts, rows, this.owner.uiHandler, message);
		} catch (JSONException e) {
			e.printStackTrace();
			this.owner.uiHandler.sendEmptyMessage(30);
		}
	}
}
