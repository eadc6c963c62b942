package com.selvatec.activity.mine;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.selvatec.util.NetworkUtil;

class MineOrderDetailHandler extends Handler {

	final MineOrderDetail orderDetail;

	MineOrderDetailHandler(MineOrderDetail mineOrderDetail) {
		
		orderDetail = mineOrderDetail;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 516:
			orderDetail.loadingView.setVisibility(View.INVISIBLE);
			orderDetail.orderNoView.setText(orderDetail.orderInfo.getOrderNo());
			orderDetail.createTimeView.setText(orderDetail.orderInfo.getCreateTime());
			orderDetail.payTypeView.setText(orderDetail.orderInfo.getPayType());
			orderDetail.shipTimeView.setText(orderDetail.orderInfo.getShipTime());
			orderDetail.receiverView.setText(orderDetail.orderInfo.getReceiver());
			orderDetail.phoneView.setText(orderDetail.orderInfo.getPhone());
			orderDetail.addressView.setText(orderDetail.orderInfo.getTotalPrice());
			
			orderDetail.productNameView.setText(orderDetail.productInfo.getProductName());
			orderDetail.sizeView.setText(orderDetail.productInfo.getSize());
			orderDetail.colorView.setText(orderDetail.productInfo.getColor());
			orderDetail.quantityView.setText(orderDetail.productInfo.getQuantity());
			orderDetail.priceView.setText(orderDetail.productInfo.getPrice());
			orderDetail.freightView.setText(orderDetail.orderInfo.getFreight());
			orderDetail.couponView.setText(orderDetail.orderInfo.getCoupon());
			orderDetail.payTimeView.setText(orderDetail.orderInfo.getPayTime());
			orderDetail.totalPriceView.setText(orderDetail.orderInfo.getTotalPrice());
			orderDetail.deductView.setText("-" + orderDetail.orderInfo.getDeduction());
			orderDetail.statusView.setText(orderDetail.orderInfo.getStatus());
			orderDetail.serialNoView.setText(orderDetail.orderInfo.getPayTime());
			orderDetail.remarkView.setText(orderDetail.orderInfo.getRemark());
			orderDetail.adapter.notifyDataSetChanged();
			orderDetail.setListViewHeight(orderDetail.itemList);
			break;
		case 500:
			orderDetail.loadingView.setVisibility(View.INVISIBLE);
			NetworkUtil.showNetworkError(orderDetail);
			break;
		default:
			break;
		}
	}

}
