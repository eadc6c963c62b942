/*
 * A thread that downloads one category listing and fills StoreSelect's lookup maps from it. Each
 * entry of "categories" becomes a type name mapped to its id, and its "cat_id" children become
 * that type's option names, each mapped to a url and an id. uiHandler is then told the outcome.
 */
package com.selvatec.activity;

import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CategoryLoader extends Thread {
   final StoreSelect select;

   CategoryLoader(StoreSelect select) {
      this.select = select;
   }

   @Override
   public void run() {
      try {
         String url = com.selvatec.domain.ApiUrls.phoneApiBase + "category.php?id=126&order=desc&sort=goods_id&page=1";
         String result = com.selvatec.util.NetworkUtil.httpGet(url);
         Message msg = new Message();
         if(result != null) {
            JSONObject jsonObj = new JSONObject(result);
            JSONArray jsonArray = jsonObj.getJSONArray("categories");

            for(int i = 0; i < jsonArray.length(); ++i) {
               JSONObject item = jsonArray.getJSONObject(i);
               JSONArray catIds = item.getJSONArray("cat_id");
               // A fresh array is made for each category because optionValues keeps a reference to
               // it; reusing one array would give every type the last category's names. After the
               // loop, filterNames holds the last category's names.
               this.select.filterNames = new String[catIds.length()];

               for(int j = 0; j < catIds.length(); ++j) {
                  JSONObject catItem = catIds.getJSONObject(j);
                  String catName = catItem.getString("name");
                  this.select.filterNames[j] = catName;
                  // Child names key queryParams and categoryMap across all categories, so a name
                  // that appears in two categories keeps only the later url and id.
                  this.select.queryParams.put(catName, catItem.getString("url"));
                  this.select.categoryMap.put(catName, catItem.getString("id"));
               }

               this.select.optionValues.put(item.getString("name"), this.select.filterNames);
               this.select.typeMap.put(item.getString("name"), item.getString("id"));
            }

            // Code 202 is sent only after every map has been filled, and code 200 when the fetch
            // returned null or its reply could not be read.
            msg.what = 202;
         } else {
            msg.what = 200;
         }

         this.select.uiHandler.sendMessage(msg);
      } catch (JSONException e) {
         e.printStackTrace();
         this.select.uiHandler.sendEmptyMessage(200);
      }

   }
}
