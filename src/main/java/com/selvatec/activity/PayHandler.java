/*
 * Main-thread handler of PurchasePayActivity that applies data prepared elsewhere to the screen,
 * chosen by message code. 27 fills consignee, phone and address from contact; 28 regroups the
 * option arrays, refreshes both adapters, resizes the goods list and sets the total. 2 shows a
 * toast from the Result parsed out of msg.obj, 20 reports a network error, 500 only refreshes the
 * option adapter and 1 just logs.
 */
package com.selvatec.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.selvatec.alipay.Result;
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
			// Without a contact, the address, name and phone fields are left untouched.
			if (this.owner.contact != null) {
				// region id "420" is resolved through the region lookup, others through the area lookup
				if (this.owner.contact.getProvince().toString().equals("420")) {
					// In this branch only the region name is shown; the street address is not
					// appended.
					this.owner.region = this.owner.regionLookup.findProvinceByRegionId(this.owner.contact.getProvince());
					this.owner.addressText.setText(this.owner.region.getName());
				} else {
					this.owner.area = this.owner.areaLookup.findCityByRegion(this.owner.contact.getCity());
					this.owner.addressText.setText(this.owner.area.getProvinceName() + " "
							+ this.owner.area.getName() + " " + this.owner.contact.getAddress());
				}
				this.owner.nameText.setText(this.owner.contact.getConsignee());
				this.owner.phoneText.setText(this.owner.contact.getTel());
			}
			break;
		case 28:
			// paymentDescs[0] is blanked before the three arrays are regrouped, so the option
			// adapter shows the blank entry.
			this.owner.paymentDescs[0] = "";
			// Group order is shipping, payment, bonus, and titles and values share indexes, so
			// group 1 is payment in both arrays.
			this.owner.childTitles = new String[][] {this.owner.shippingNames, this.owner.paymentNames, this.owner.bonusNames};
			this.owner.childValues = new String[][] {this.owner.shippingDescs, this.owner.paymentDescs, this.owner.bonusAmounts};
			this.owner.adapter.notifyDataSetChanged();
			this.owner.updateListHeight(this.owner.goodsListView);
			this.owner.goodsAdapter.notifyDataSetChanged();
			this.owner.loadingLayout.setVisibility(View.INVISIBLE);
			// When favourableList is empty, the total text comes from badge instead of
			// goodsTotal.
			if (this.owner.favourableList.size() > 0) {
				this.owner.totalView.setText("￥" + this.owner.goodsTotal + "元");
			} else {
				this.owner.totalView.setText(this.owner.badge.getGoodsPriceFormatted());
			}
			// Goods names are appended to goodsNames with no separator, after whatever it already
			// holds, so handling 28 twice repeats them; goods ends as the last item.
			for (int k = 0; k < this.owner.goodsList.size(); k++) {
				this.owner.goods = this.owner.goodsList.get(k);
				PurchasePayActivity purchasePayActivity = this.owner;
				purchasePayActivity.goodsNames = new StringBuilder(
						String.valueOf(this.owner.goodsNames)).append(this.owner.goods.getGoodsName()).toString();
			}
			if (this.owner.favourableList.size() > 0) {
				// Only the key of the first favourable entry is shown.
				this.owner.keyValueText.setText(this.owner.favourableList.get(0).getKey());
			}
			break;
		case 500:
			this.owner.adapter.notifyDataSetChanged();
			break;
		case 2:
			// msg.obj must be the String result for Result to parse.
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
