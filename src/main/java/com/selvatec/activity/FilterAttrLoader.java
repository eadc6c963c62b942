/*
 * A thread that fetches filter attributes using the URL suffix in StoreSelect.resultMessage and
 * turns the first group's attr_list into size options. Each attr_value goes into filterCodes and
 * maps to its attr_id in sizeMap. childNames is then rebuilt from three rows, and the loading
 * dialog is dismissed on every path.
 */
package com.selvatec.activity;

import android.os.Message;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FilterAttrLoader extends Thread {
   final StoreSelectChildClickListener host;

   FilterAttrLoader(StoreSelectChildClickListener host) {
      this.host = host;
   }

   @Override
   public void run() {
      try {
         String url = com.selvatec.domain.ApiUrls.phoneApiBase + this.host.select.resultMessage;
         String result = com.selvatec.util.NetworkUtil.httpGet(url);
         if(result != null) {
            JSONObject jsonObj = new JSONObject(result);
            JSONArray jsonArray = jsonObj.getJSONArray("filter_attr_list").getJSONObject(0).getJSONArray("attr_list");
            this.host.select.filterCodes = new String[jsonArray.length()];
            // Clearing first keeps sizes from an earlier fetch out of the map; a repeated
            // attr_value keeps the later attr_id.
            this.host.select.sizeMap.clear();

            for(int i = 0; i < jsonArray.length(); ++i) {
               JSONObject item = jsonArray.getJSONObject(i);
               this.host.select.filterCodes[i] = item.getString("attr_value");
               this.host.select.sizeMap.put(this.host.select.filterCodes[i], item.getString("attr_id"));
            }

            this.host.select.loadingDialog.dismiss();
            // Only the null-reply branch messages uiHandler; on success, childNames is simply
            // replaced.
            this.host.select.childNames = new String[][]{{"男鞋", "女鞋", "潮流鞋", "服饰配件"}, this.host.select.filterNames, this.host.select.filterCodes};
         } else {
            this.host.select.loadingDialog.dismiss();
            Message msg = new Message();
            msg.what = 200;
            this.host.select.uiHandler.sendMessage(msg);
         }
      } catch (JSONException e) {
         this.host.select.loadingDialog.dismiss();
         e.printStackTrace();
      }

   }
}
