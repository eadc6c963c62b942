/*
 * Loads threads from one of six fixed forums for BBSFleaDatail. It fetches the forum list and
 * appends one record per fixed id to the activity's items. It then picks the forum at
 * categoryIndex and fetches the requested page of that forum's threads into a local rows list. The
 * rows, visibleItems, the handler and a message coded 45, or 40 when the forum list reply is null,
 * are passed to UiThread.deliver.
 */
package com.selvatec.activity;

import android.os.Message;
import android.util.Log;

import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.OrderRecord;
import com.selvatec.util.NetworkUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FleaDataLoader implements Runnable {
   final BBSFleaDatail activity;
   /**
    * Index into items; once items has been cleared, 0 to 5 pick the records for the six fixed ids
    * in order.
    */
   private final int categoryIndex;
   private final int page;

   FleaDataLoader(BBSFleaDatail activity, int categoryIndex, int page) {
      this.activity = activity;
      this.categoryIndex = categoryIndex;
      this.page = page;
   }

   @Override
   public void run() {
      try {
         String jsonString = NetworkUtil.httpGet(ApiUrls.forumEndpoint);
         Message msg = new Message();
         java.util.List<OrderRecord> rows = new java.util.ArrayList<OrderRecord>();
         if(jsonString != null) {
            JSONObject obj = new JSONObject(jsonString);
            // fixed forum ids looked up in "forumlist"
            String[] ids = new String[]{"35", "39", "55", "50", "20", "56"};
            JSONObject jsonObj = obj.getJSONObject("forumlist");

            // Each id must exist under "forumlist"; a missing one throws, and the catch sends 40.
            for(int i = 0; i < ids.length; ++i) {
               JSONObject forumJson = jsonObj.getJSONObject(ids[i]);
               // Each record is created in the shared currentPost field before being added, so
               // after the loop that field refers to the last forum record.
               this.activity.currentPost = new OrderRecord();
               this.activity.currentPost.setFid(forumJson.getString("fid"));
               this.activity.currentPost.setName(forumJson.getString("name"));
               this.activity.currentPost.setDescription(forumJson.getString("description"));
               this.activity.currentPost.setIcon(forumJson.getString("icon"));
               this.activity.currentPost.setModerators(forumJson.getString("moderators"));
               this.activity.items.add(this.activity.currentPost);
            }

            // items is not cleared here, so the index applies to whatever items already held plus
            // these six records. After FleaReloadRunnable clears it, categoryIndex 2 picks the
            // record read from key "55", and page 2 then gives "?mod=forumdisplay&fid=" + that fid
            // + "&page=2".
            String url2 = ApiUrls.forumEndpoint + "?mod=forumdisplay&fid=" + this.activity.items.get(this.categoryIndex).getFid() + "&page=" + this.page;
            String threadsString = NetworkUtil.httpGet(url2);
            // A null threads reply is not treated as a failure: rows stays empty and code 45 is
            // still sent.
            if(threadsString != null) {
               JSONObject threadsJson = new JSONObject(threadsString);
               JSONArray json = threadsJson.getJSONArray("forum_threadlist");

               for(int i = 0; i < json.length(); ++i) {
                  JSONObject item = json.getJSONObject(i);
                  this.activity.currentPost = new OrderRecord();
                  this.activity.currentPost.setTid(item.getString("tid"));
                  this.activity.currentPost.setFid(item.getString("fid"));
                  this.activity.currentPost.setTypeId(item.getString("typeid"));
                  this.activity.currentPost.setAuthor(item.getString("author"));
                  this.activity.currentPost.setAuthorId(item.getString("authorid"));
                  this.activity.currentPost.setDateline(item.getString("dateline"));
                  this.activity.currentPost.setHeats(item.getString("heats"));
                  this.activity.currentPost.setTypeHtml(item.getString("typehtml"));
                  this.activity.currentPost.setSubject(item.getString("subject2"));
                  rows.add(this.activity.currentPost);
               }
            }

            Log.i(BBSFleaDatail.TAG, url2);
            msg.what = 45;
         } else {
            msg.what = 40;
         }

         com.selvatec.util.UiThread.deliver(this.activity.visibleItems, rows, this.activity.handler, msg);
      } catch (JSONException e) {
         e.printStackTrace();
         this.activity.handler.sendEmptyMessage(40);
      }

   }
}
