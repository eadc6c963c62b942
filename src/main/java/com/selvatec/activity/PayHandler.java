package com.selvatec.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.selvatec.alipay.Result;
import com.selvatec.domain.ChatMessage;
import com.selvatec.domain.KeyValue;
import com.selvatec.util.NetworkUtil;

class PayHandler extends Handler {
	final PurchasePayActivity owner;

	PayHandler(PurchasePayActivity purchasePayActivity) {
		this.owner = purchasePayActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 20:
			NetworkUtil.showNetworkError(this.owner);
			break;
		case 27:
			// Without a consignee, the address, name and phone fields are left untouched.
			if (this.owner.consignee != null) {
				// region id "420" is resolved through the region lookup, others through the area lookup
				if (this.owner.consignee.getRegionId().toString().equals("420")) {
					this.owner.region = this.owner.regionLookup.findRegion(this.owner.consignee.getRegionId());
					this.owner.addressText.setText(this.owner.region.getName());
				} else {
					this.owner.area = this.owner.areaLookup.findArea(this.owner.consignee.getDistrictId());
					this.owner.addressText.setText(this.owner.area.getProvinceName() + " "
							+ this.owner.area.getCityName() + " " + this.owner.consignee.getAddress());
				}
				this.owner.nameText.setText(this.owner.consignee.getName());
				this.owner.phoneText.setText(this.owner.consignee.getPhone());
			}
			break;
		case 28:
			// secondValues[0] is blanked before the three arrays are regrouped, so the option
			// adapter shows the blank entry.
			this.owner.secondValues[0] = "";
			this.owner.childTitles = new String[][] {this.owner.firstTitles, this.owner.secondTitles, this.owner.thirdTitles};
			this.owner.childValues = new String[][] {this.owner.firstValues, this.owner.secondValues, this.owner.thirdValues};
			this.owner.optionAdapter.notifyDataSetChanged();
			// The goods list height is recomputed before its adapter is refreshed.
			this.owner.updateListHeight(this.owner.goodsListView);
			this.owner.goodsAdapter.notifyDataSetChanged();
			this.owner.loadingLayout.setVisibility(View.INVISIBLE);
			// When keyValueList is empty, the total text comes from priceInfo instead of
			// orderAmount.
			if (this.owner.keyValueList.size() > 0) {
				this.owner.totalText.setText("￥" + this.owner.orderAmount + "元");
			} else {
				this.owner.totalText.setText(this.owner.priceInfo.getAmountText());
			}
			// goodsNames is appended to, not reset, so handling 28 twice repeats every name.
			for (int k = 0; k < this.owner.goodsList.size(); k++) {
				this.owner.currentGoods = (ChatMessage) this.owner.goodsList.get(k);
				PurchasePayActivity purchasePayActivity = this.owner;
				purchasePayActivity.goodsNames = new StringBuilder(
						String.valueOf(this.owner.goodsNames)).append(this.owner.currentGoods.getText()).toString();
			}
			if (this.owner.keyValueList.size() > 0) {
				this.owner.keyValueText.setText(((KeyValue) this.owner.keyValueList.get(0)).getKey());
			}
			break;
		case 500:
			this.owner.optionAdapter.notifyDataSetChanged();
			break;
		case 2:
			// msg.obj must be a String here, or the cast throws.
			Result result = new Result((String) msg.obj);
			Toast.makeText(this.owner, result.getResult(), Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Log.i(PurchasePayActivity.TAG, "012");
			break;
		}
		super.handleMessage(msg);
	}
}
