/*
 * Downloads the forum list and builds one OrderRecord per forum for a fixed set of seven forum
 * keys. It then passes the rows, the activity's forums list, its uiHandler and the message to
 * UiThread.deliver. The message is 32 when a reply was parsed and 30 when the reply was null.
 */
package com.selvatec.activity;

import android.os.Message;

import com.selvatec.util.NetworkUtil;
import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.OrderRecord;

import org.json.JSONException;
import org.json.JSONObject;

class ForumListLoader implements Runnable {
	
	final BBSActivity activity;
	
	ForumListLoader(BBSActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		try {
			String result = NetworkUtil.httpGet(ApiUrls.forumEndpoint);
			Message message = new Message();
			// Rows are gathered in a local list, not in activity.forums, which is passed to
			// deliver separately.
			java.util.List<OrderRecord> rows = new java.util.ArrayList<OrderRecord>();
			if (result != null) {
				JSONObject json = new JSONObject(result);
				json = json.getJSONObject("forumlist");
				JSONObject forum;
				// Only these keys are read, in this order. If the reply lacks any of them,
				// getJSONObject throws, and the catch posts 30 without calling deliver.
				String[] ids = {"5", "7", "26", "22", "17", "33", "47"};
				for (int i = 0; i < ids.length; i ++) {
					forum = json.getJSONObject(ids[i]);
					activity.currentForum = new OrderRecord();
					activity.currentForum.setFid(forum.getString("fid"));
					activity.currentForum.setName(forum.getString("name"));
					activity.currentForum.setDescription(forum.getString("description"));
					activity.currentForum.setIcon(forum.getString("icon"));
					activity.currentForum.setModerators(forum.getString("moderators"));
					rows.add(activity.currentForum);
				}
				message.what = 32;
			} else {
				message.what = 30;
			}
			// Reached for both outcomes; with a null reply the list is empty.
			com.selvatec.util.UiThread.deliver(activity.forums, rows, activity.uiHandler, message);
		} catch (JSONException e) {
			e.printStackTrace();
			activity.uiHandler.sendEmptyMessage(30);
		}
	}

}
