/*
 * Each OrderRecord is built from one thread entry and collected in a local rows list. That list is
 * handed to UiThread.deliver together with posts, the activity's handler and the coded message.
 */
package com.selvatec.activity;

import android.os.Message;

import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.OrderRecord;
import com.selvatec.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches one page of a forum's threads, appends them to posts and reports code 43, or code 40
 * when nothing was fetched or the reply could not be read.
 */
class ThreadListLoader implements Runnable {
   final BBSDetailActivity activity;
   private final String forumId;
   private final int page;

   ThreadListLoader(BBSDetailActivity activity, String forumId, int page) {
      this.activity = activity;
      this.forumId = forumId;
      this.page = page;
   }

   @Override
   public void run() {
      try {
         // For example, forumId "12" with page 2 gives forumEndpoint +
         // "?mod=forumdisplay&fid=12&page=2"; forumId is inserted as given, without encoding.
         String url = ApiUrls.forumEndpoint + "?mod=forumdisplay&fid=" + this.forumId + "&page=" + this.page;
         String jsonString = NetworkUtil.httpGet(url);
         Message msg = new Message();
         java.util.List<OrderRecord> rows = new java.util.ArrayList<OrderRecord>();
         if(jsonString != null) {
            JSONObject jsonObj = new JSONObject(jsonString);
            // A missing "forum_threadlist" throws, and the catch then sends 40, which stops the
            // refresh indicators.
            JSONArray jsonArray = jsonObj.getJSONArray("forum_threadlist");

            // An empty array still yields code 43 with no rows. A thread missing any of the keys
            // read below throws, which drops the whole page.
            for(int i = 0; i < jsonArray.length(); ++i) {
               JSONObject item = jsonArray.getJSONObject(i);
               // Records are built in the shared currentPost field, so after the loop it refers to
               // the last thread of the page.
               this.activity.currentPost = new OrderRecord();
               this.activity.currentPost.setTid(item.getString("tid"));
               this.activity.currentPost.setFid(item.getString("fid"));
               this.activity.currentPost.setTypeId(item.getString("typeid"));
               this.activity.currentPost.setAuthor(item.getString("author"));
               this.activity.currentPost.setAuthorId(item.getString("authorid"));
               this.activity.currentPost.setHeats(item.getString("heats"));
               this.activity.currentPost.setDateline(item.getString("dateline"));
               this.activity.currentPost.setTypeHtml(item.getString("typehtml"));
               this.activity.currentPost.setSubject(item.getString("subject2"));
               rows.add(this.activity.currentPost);
            }

            msg.what = 43;
         } else {
            msg.what = 40;
         }

         // Because rows is filled locally and deliver is reached only after the loop, a parse
         // failure partway through leaves posts untouched.
         com.selvatec.util.UiThread.deliver(this.activity.posts, rows, this.activity.handler, msg);
      } catch (JSONException e) {
         e.printStackTrace();
         this.activity.handler.sendEmptyMessage(40);
      }

   }
}
