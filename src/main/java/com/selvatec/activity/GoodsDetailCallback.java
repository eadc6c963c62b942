/*
 * Parses a goods-detail reply into the purchase screen's fields: the goods summary into a
 * Notification, each picture into imageList, and the first specification's values into skuList and
 * skuMap. It then starts the profile request and posts 117, which PurchaseHandler uses to build
 * the screen; any exception posts 110, the network-error toast.
 */
package com.selvatec.activity;

import android.os.Message;

import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.GeoPoint;

import org.json.JSONArray;
import org.json.JSONObject;

class GoodsDetailCallback extends com.loopj.android.http.JsonHttpResponseHandler {
    final PurchaseActivity activity;
    Message message = new Message();

    GoodsDetailCallback(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override // com.loopj.android.http.JsonHttpResponseHandler
    public void onSuccess(JSONObject jSONObject) {
        super.onSuccess(jSONObject);
        try {
            JSONObject jSONObject2 = jSONObject.getJSONObject("goods");
            this.activity.goods = new com.selvatec.domain.Notification();
            this.activity.goods.setGoodsName(jSONObject2.getString("goods_name"));
            this.activity.goods.setGoodsSn(jSONObject2.getString("goods_sn"));
            this.activity.goods.setShopPriceFormatted(jSONObject2.getString("shop_price_formated"));
            this.activity.goods.setShopPrice(jSONObject2.getString("shop_price"));
            this.activity.goods.setPromotePrice(jSONObject2.getString("promote_price"));
            // Only the first rank price is read; an empty rank_prices array throws and the whole
            // reply ends as 110.
            this.activity.goods.setRankPrice(jSONObject.getJSONArray("rank_prices").getJSONObject(0).getString("price"));
            JSONArray jSONArray = jSONObject.getJSONArray("pictures");
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject pictureJson = jSONArray.getJSONObject(i);
                this.activity.currentImage = new com.selvatec.domain.ProductPicture(pictureJson.getString("img_id"), pictureJson.getString("img_url"), pictureJson.getString("thumb_url"));
                this.activity.imageList.add(this.activity.currentImage);
            }
            JSONArray specArray = jSONObject.getJSONArray("specification");
            // Specifications after the first are ignored, and goods with none leave skuList empty,
            // so no size buttons are built.
            if (specArray.length() > 0) {
                JSONArray valuesArray = specArray.getJSONObject(0).getJSONArray("values");
                int valueCount = valuesArray.length();
                for (int i = 0; i < valueCount; i++) {
                    JSONObject jSONObject4 = valuesArray.getJSONObject(i);
                    this.activity.selectedSku = new GeoPoint();
                    String string = jSONObject4.getString("label");
                    this.activity.selectedSku.setId(jSONObject4.getString("id"));
                    this.activity.selectedSku.setLabel(string);
                    this.activity.selectedSku.setPrice(jSONObject4.getString("price"));
                    this.activity.skuList.add(this.activity.selectedSku);
                    // Labels key the map, so two values with the same label keep both list entries
                    // but only the later one in the map.
                    this.activity.skuMap.put(string, this.activity.selectedSku);
                }
            }
            // The profile request goes out only after every field parsed; its reply is handled by
            // ProfileResponseHandler, which is given this callback.
            com.selvatec.net.AsyncTextRequest.get(ApiUrls.userEndpoint + "?act=profile", new ProfileResponseHandler(this));
            this.message.what = 117;
            // Any parse error skips this and sends 110 instead, the screen's failure toast.
            this.activity.handler.sendMessage(this.message);
        } catch (Exception e) {
            this.message.what = 110;
            this.activity.handler.sendMessage(this.message);
        }
    }
}
