package com.selvatec.activity;

import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Background loader that fetches the fixed category tree and fills the name, URL and id maps used
 * by the store select screen.
 */
class CategoryLoader extends Thread {
   final StoreSelect select;

   CategoryLoader(StoreSelect select0) {
      this.select = select0;
   }

   @Override
   public void run() {
      try {
         String url = com.selvatec.domain.ApiUrls.phoneApiBase + "category.php?id=126&order=desc&sort=goods_id&page=1";
         String result6 = com.selvatec.util.NetworkUtil.httpGet(url);
         Message msg6 = new Message();
         if(result6 != null) {
            JSONObject jsonObj6 = new JSONObject(result6);
            JSONArray jsonArray6 = jsonObj6.getJSONArray("categories");

            for(int i6 = 0; i6 < jsonArray6.length(); ++i6) {
               JSONObject item6 = jsonArray6.getJSONObject(i6);
               JSONArray catIds = item6.getJSONArray("cat_id");
               // A new array is made for each category, so filterNames ends up holding the last
               // category's children, while each earlier array stays stored in optionValues.
               this.select.filterNames = new String[catIds.length()];

               for(int j = 0; j < catIds.length(); ++j) {
                  JSONObject catItem = catIds.getJSONObject(j);
                  String catName = catItem.getString("name");
                  this.select.filterNames[j] = catName;
                  this.select.queryParams.put(catName, catItem.getString("url"));
                  // Child names are the map keys, so a name repeated across categories keeps the
                  // last url and id.
                  this.select.upperBounds.put(catName, catItem.getString("id"));
               }

               this.select.optionValues.put(item6.getString("name"), this.select.filterNames);
               this.select.lowerBounds.put(item6.getString("name"), item6.getString("id"));
            }

            // Code 202 is sent only after every map has been filled, and code 200 when the fetch
            // returned null or its reply could not be read.
            msg6.what = 202;
         } else {
            msg6.what = 200;
         }

         this.select.uiHandler.sendMessage(msg6);
      } catch (JSONException e) {
         e.printStackTrace();
         this.select.uiHandler.sendEmptyMessage(200);
      }

   }
}
