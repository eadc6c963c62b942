/*
 * When the shipping group is clicked and no shipping options were loaded, shows a long toast
 * asking the user to set a default address. The group still expands, because the click is not
 * consumed.
 */
package com.selvatec.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

class PurchasePayGroupClickListener implements ExpandableListView.OnGroupClickListener{

	final PurchasePayActivity activity;
	
	PurchasePayGroupClickListener(PurchasePayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		if (groupPosition == 0) {
			if (activity.shippingIds.size() == 0) {
				Toast.makeText(activity, "您当前未设置默认地址，请设置默认地址。", Toast.LENGTH_LONG).show();
			}
		}
		return false;
	}

}
