/*
 * Parses the checkout-info reply into the purchase activity's option arrays and lookup maps:
 * payments, shipping methods, cart goods, favourable offers and bonuses. It then derives
 * goodsTotal from the total price and posts 28. The maps paymentIds, shippingIds, shippingFees and
 * bonusIds are keyed by display name, so the child-click listener can turn a clicked label back
 * into an id or fee. Any parse error posts 20, and fields filled before the error stay set.
 */
package com.selvatec.activity;

import android.os.Message;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvatec.domain.Badge;
import com.selvatec.domain.ChatMessage;
import com.selvatec.domain.KeyValue;
import com.selvatec.domain.Product;

import org.json.JSONArray;
import org.json.JSONObject;

class CheckoutInfoHandler extends JsonHttpResponseHandler {

	final PurchasePayActivity activity;
	
	CheckoutInfoHandler(PurchasePayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject json) {
		super.onSuccess(json);
		try {
			JSONArray paymentArray = json.getJSONArray("payment_list");
			// There are only two payment slots: index 0 for pay_code "alipay" and index 1 for
			// "bank". Other codes are skipped, and a slot whose code never appears stays null.
			activity.paymentNames = new String[2];
			activity.paymentDescs = new String[2];
			JSONObject paymentJson;
			for (int i = 0; i < paymentArray.length(); i ++) {
				paymentJson = paymentArray.getJSONObject(i);
				if (paymentJson.getString("pay_code").equals("alipay")) {//支付宝支付
					activity.paymentNames[0] = paymentJson.getString("pay_name");
					activity.paymentDescs[0] = paymentJson.getString("pay_desc");
					// The map is keyed by pay_name, so two payments with the same name keep only
					// the id of the later one.
					activity.paymentIds.put(paymentJson.getString("pay_name"), paymentJson.getString("pay_id"));
				} else if (paymentJson.getString("pay_code").equals("bank")) {//银行支付
					activity.paymentNames[1] = paymentJson.getString("pay_name");
					activity.paymentDescs[1] = paymentJson.getString("pay_desc");
					activity.paymentIds.put(paymentJson.getString("pay_name"), paymentJson.getString("pay_id"));
				}
			}
			JSONArray shippingArray = json.getJSONArray("shipping_list");
			// The shipping arrays are sized to the reply, so index i follows shipping_list order.
			// The fee is stored as a string and is only parsed as a double when a shipping option
			// is clicked.
			activity.shippingNames = new String[shippingArray.length()];
			activity.shippingDescs = new String[shippingArray.length()];
			JSONObject shippingJson;
			for (int i = 0; i < shippingArray.length(); i ++) {
				shippingJson = shippingArray.getJSONObject(i);
				activity.shippingNames[i] = shippingJson.getString("shipping_name");
				activity.shippingDescs[i] = shippingJson.getString("shipping_desc");
				activity.shippingIds.put(shippingJson.getString("shipping_name"), shippingJson.getString("shipping_id"));
				activity.shippingFees.put(shippingJson.getString("shipping_name"), shippingJson.getString("shipping_fee"));
			}
			JSONArray goodsArray = json.getJSONArray("goods_list");
			JSONObject goodsJson;
			for (int i = 0; i < goodsArray.length(); i ++) {
				goodsJson = goodsArray.getJSONObject(i);
				// Each cart row becomes a new object appended to goodsList; activity.goods ends up
				// pointing at the last row.
				activity.goods = new ChatMessage();
				activity.goods.setId(goodsJson.getString("rec_id"));
				activity.goods.setGoodsId(goodsJson.getString("goods_id"));
				activity.goods.setGoodsSn(goodsJson.getString("goods_sn"));
				activity.goods.setGoodsName(goodsJson.getString("goods_name"));
				activity.goods.setGoodsPrice(goodsJson.getString("goods_price"));
				activity.goods.setGoodsNumber(goodsJson.getString("goods_number"));
				activity.goods.setGoodsAttr(goodsJson.getString("goods_attr"));
				activity.goods.setGoodsJifen(goodsJson.getString("goods_jifen"));
				activity.goods.setSubtotal(goodsJson.getString("subtotal"));
				activity.goods.setGoodsThumb(goodsJson.getString("goods_thumb"));
				activity.goodsList.add(activity.goods);
			}
			// favourable_list and bonus_list are optional. optJSONArray returns null when either
			// is absent, and in that case the name arrays become empty arrays instead of staying
			// null.
			JSONArray favourableArray = json.optJSONArray("favourable_list");
			if (favourableArray != null) {
				activity.favourableNames = new String[favourableArray.length()];
				activity.favourableDescs = new String[favourableArray.length()];
				JSONObject favourableJson;
				// Each offer is stored only in favourableList, as an act_name key and an
				// act_type_ext value. The list is appended to, not cleared.
				for (int i = 0; i < favourableArray.length(); i ++) {
					favourableJson = favourableArray.getJSONObject(i);
					activity.favourable = new KeyValue();
					activity.favourable.setKey(favourableJson.getString("act_name"));
					activity.favourable.setValue(favourableJson.getString("act_type_ext"));
					activity.favourableList.add(activity.favourable);
				}
			} else {
				activity.favourableNames = new String[0];
				activity.favourableDescs = new String[0];
			}
			JSONArray bonusArray = json.optJSONArray("bonus_list");
			if (bonusArray != null) {
				activity.bonusNames = new String[bonusArray.length()];
				activity.bonusAmounts = new String[bonusArray.length()];
				JSONObject bonusJson;
				for (int i = 0; i < bonusArray.length(); i ++) {
					bonusJson = bonusArray.getJSONObject(i);
					activity.bonus = new Product();
					// optString yields an empty string for a missing key instead of throwing.
					// bonusList position i matches bonusNames[i], and the click listener depends
					// on this when it calls bonusList.get(childPosition).
					activity.bonus.setTypeId(bonusJson.optString("type_id"));
					activity.bonus.setTypeName(bonusJson.optString("type_name"));
					activity.bonus.setTypeMoney(bonusJson.optString("type_money"));
					activity.bonus.setBonusId(bonusJson.optString("bonus_id"));
					activity.bonus.setBonusMoneyFormatted(bonusJson.optString("bonus_money_formated"));
					activity.bonusList.add(activity.bonus);
					activity.bonusNames[i] = bonusJson.optString("type_name");
					activity.bonusAmounts[i] = bonusJson.optString("bonus_money_formated");
					// Keyed by type_name, so two bonuses of the same type keep only the later
					// bonus_id.
					activity.bonusIds.put(bonusJson.optString("type_name"), bonusJson.optString("bonus_id"));
				}
			} else {
				activity.bonusNames = new String[0];
				activity.bonusAmounts = new String[0];
			}
			JSONObject totalJson = json.getJSONObject("total");
			activity.goodsPrice = totalJson.getString("goods_price");
			// Only the first favourable entry is applied, and only when goods_price is above 200.
			// For example, goods_price "250" with act_type_ext "20" gives goodsTotal 230.0, while
			// "150" gives 150.0 whatever the offers. A non-numeric price or act_type_ext throws,
			// and the reply is reported as 20.
			if (Double.parseDouble(activity.goodsPrice) > 200) {
				if (activity.favourableList.size() > 0) {
					double fav = Double.parseDouble(activity.favourableList.get(0).getValue());
					activity.goodsTotal = (Double.parseDouble(activity.goodsPrice) - fav);
				} else {
					activity.goodsTotal = Double.parseDouble(activity.goodsPrice);
				}
			} else {
				activity.goodsTotal = Double.parseDouble(activity.goodsPrice);
			}
			// badge holds only the formatted price and the real goods count. Shipping and bonus
			// amounts are added to goodsTotal later by the click listener, not here.
			activity.badge = new Badge();
			activity.badge.setGoodsPriceFormatted(totalJson.getString("goods_price_formated"));
			activity.badge.setRealGoodsCount(totalJson.getString("real_goods_count"));
			Message message = new Message();
			message.what = 28;
			activity.handler.sendMessage(message);
		} catch (Exception e) {
			Message message = new Message();
			message.what = 20;
			activity.handler.sendMessage(message);
		}
	}
}
