/*
 * Applies a choice from the purchase option list and records the clicked label under its group's
 * key. For shipping (group 0) or bonus (group 2), it looks up the id and amount by that label and
 * redisplays the total as goodsTotal + shippingFee - bonusMoney. For payment (group 1), it only
 * stores the id. It then collapses the group and posts 500 to the activity's handler.
 */
package com.selvatec.activity;

import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

class PurchasePayChildClickListener implements ExpandableListView.OnChildClickListener{

	final PurchasePayActivity activity;
	
	PurchasePayChildClickListener(PurchasePayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
		// The child's toString() is the display name, which is the key into the id and fee maps
		// built by CheckoutInfoHandler.
		activity.selections.put(activity.optionKeys[groupPosition], activity.adapter.getChild(groupPosition, childPosition).toString());
		
		switch(groupPosition) {
		case 0:
			activity.shippingId = activity.shippingIds.get(activity.adapter.getChild(groupPosition, childPosition).toString());
			// A label missing from shippingFees makes parseDouble receive null and throw.
			activity.shippingFee = Double.parseDouble(activity.shippingFees.get(activity.adapter.getChild(groupPosition, childPosition).toString()));
			// Example: goodsTotal 230, a shipping fee of 10 and an earlier bonus of 5 give 235,
			// formatted by the activity's formatter.
			activity.totalView.setText("￥" + activity.formatter.format(activity.goodsTotal + activity.shippingFee - activity.bonusMoney) + "元");
			Toast.makeText(activity, "快递费：" + activity.shippingFee + "", Toast.LENGTH_SHORT).show();
			break;
		case 1:
			activity.paymentId = activity.paymentIds.get(activity.adapter.getChild(groupPosition, childPosition).toString());
			break;
		case 2:
			activity.bonusId = activity.bonusIds.get(activity.adapter.getChild(groupPosition, childPosition).toString());
			// The bonus amount is read from bonusList by position, not by label, so it relies on
			// the child order matching bonusList order.
			activity.bonusMoney = Double.parseDouble(activity.bonusList.get(childPosition).getTypeMoney());
			activity.totalView.setText("￥" + activity.formatter.format(activity.goodsTotal + activity.shippingFee - activity.bonusMoney) + "元");
			break;
		}
		
		activity.groupListView.collapseGroup(groupPosition);
		
		Message message = new Message();
		message.what = 500;
		activity.handler.sendMessage(message);
		
		// Returning false leaves the click unconsumed by this listener.
		return false;
	}

}
