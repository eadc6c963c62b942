package com.selvatec.activity.mine;

import android.os.Message;

import com.selvatec.domain.ChatMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Async callback of order detail
class DetailCallback extends com.loopj.android.http.AsyncHttpResponseHandler {
	final MineOrderDetail orderDetail;

	DetailCallback(MineOrderDetail orderDetail) {
		this.orderDetail = orderDetail;
	}

	@Override
	public void onSuccess(String response) {
		super.onSuccess(response);
		try {
			JSONObject json = new JSONObject(response);
			JSONObject order = json.getJSONObject("order");
			orderDetail.orderIdView.setText(order.getString("order_sn"));
			orderDetail.orderStatusView.setText(order.getString("order_status"));
			orderDetail.payStatusView.setText(order.getString("pay_status"));
			orderDetail.shipStatusView.setText(order.getString("shipping_status"));
			orderDetail.goodAmountView.setText(order.getString("goods_amount"));
			orderDetail.shipFeeView.setText(order.getString("shipping_fee"));
			orderDetail.userbonusView.setText(order.getString("bonus"));
			orderDetail.orderAmountView.setText(order.getString("order_amount"));
			orderDetail.consigneeView.setText(order.getString("consignee"));
			orderDetail.emailView.setText(order.getString("email"));
			orderDetail.addressView.setText(order.getString("address"));
			orderDetail.mobileView.setText(order.getString("mobile"));
			orderDetail.telView.setText(order.getString("tel"));
			orderDetail.signBuildingView.setText(order.getString("sign_building"));
			orderDetail.bestTimeView.setText(order.getString("best_time"));
			orderDetail.payNameView.setText(order.getString("pay_name"));
			orderDetail.orderAmount2View.setText(order.getString("order_amount"));
			orderDetail.shipNameView.setText(order.getString("shipping_name"));
			orderDetail.payName2View.setText(order.getString("pay_name"));
			orderDetail.oosNameView.setText(order.getString("oos_name"));

			JSONArray goods = json.getJSONArray("goods_list");
			for (int i = 0; i < goods.length(); i++) {
				JSONObject item = goods.getJSONObject(i);
				orderDetail.goodsInfo = new ChatMessage();
				orderDetail.goodsInfo.setGoodsName(item.getString("goods_name"));
				orderDetail.goodsInfo.setGoodsSn(item.getString("goods_sn"));
				orderDetail.goodsInfo.setGoodsAttr(item.getString("goods_attr"));
				orderDetail.goodsInfo.setGoodsPrice(item.getString("goods_price"));
				orderDetail.goodsInfo.setGoodsNumber(item.getString("goods_number"));
				orderDetail.goodsInfo.setGoodsThumb(item.getString("goods_thumb"));
				orderDetail.goodsList.add(orderDetail.goodsInfo);
			}

			Message msg = new Message();
			msg.what = 516;
			orderDetail.handler.sendMessage(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Throwable error) {
		Message msg = new Message();
		msg.what = 500;
		orderDetail.handler.sendMessage(msg);
	}
}
