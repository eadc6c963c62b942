/*
 * Opens a confirm dialog when an address row is long-pressed. Confirming hands the row position to
 * SetDefaultConfirmListener, which posts the set-default request, and cancelling does nothing.
 */
package com.selvatec.activity.mine;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

// Address long click listener
class AddressLongClickListener implements AdapterView.OnItemLongClickListener {
	final MineAddress address;
	
	AddressLongClickListener(MineAddress address) {
		this.address = address;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Ask whether to use this address as the default one
		AlertDialog.Builder builder = new AlertDialog.Builder(address);
		builder.setMessage("设置为默认地址？");
		builder.setPositiveButton("确定", new SetDefaultConfirmListener(this, position));
		builder.setNegativeButton("取消", new SetDefaultCancelListener(this));
		builder.create().show();
		// Returning false leaves the long press unconsumed by this listener.
		return false;
	}
	
}
