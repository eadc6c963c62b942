/*
 * Handles a row's delete button by opening a confirm dialog. The confirm listener receives this
 * callback and the row position, and the cancel listener's empty onClick just lets the dialog
 * close.
 */
package com.selvatec.activity.mine;

import android.app.AlertDialog;
import android.view.View;

// Call back from delete address button
class DeleteAddressCallback implements View.OnClickListener {
	final MineAddress.AddressAdapter adapter;
	private final int position;
	
	DeleteAddressCallback(MineAddress.AddressAdapter adapter, int position) {
		this.adapter = adapter;
		// The position is fixed when the row binds this listener.
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Ask before deleting
		AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
		builder.setTitle("删除收货地址");
		builder.setMessage("确定删除？");
		builder.setPositiveButton("确定", new AddressDeleteConfirmListener(this, position));
		builder.setNegativeButton("取消", new AddressDeleteCancelListener(this));
		builder.create().show();
	}
}
