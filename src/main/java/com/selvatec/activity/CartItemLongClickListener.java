/*
 * On a long press of a cart row it shows a confirm dialog whose positive button passes the row
 * position to DeleteConfirmListener; without a network it only reports that instead.
 */
package com.selvatec.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.selvatec.util.NetworkUtil;

class CartItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final PurchaseCartActivity owner;

	CartItemLongClickListener(PurchaseCartActivity activity) {
		this.owner = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The dialog is offered only when a network is available, since confirming sends a
		// request.
		if (NetworkUtil.isNetworkAvailable(this.owner)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
			builder.setTitle("删除该商品");
			builder.setMessage("确定删除？");
			builder.setPositiveButton("确定", new DeleteConfirmListener(this, position));
			builder.setNegativeButton("取消", new CancelDeleteListener(this));
			builder.create().show();
		} else {
			NetworkUtil.notifyNoNetwork(this.owner);
		}
		// Returning false leaves the long press unhandled, so the list may still go on to treat it
		// as a click.
		return false;
	}
}
