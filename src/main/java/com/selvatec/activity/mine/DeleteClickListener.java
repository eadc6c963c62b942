/*
 * Per-row click listener that asks the user to confirm removing a favorite. It keeps the row
 * position and, on click, builds an AlertDialog on the MineCollection activity. The positive
 * button hands that position to DeleteConfirmListener, and the negative button does nothing.
 */
package com.selvatec.activity.mine;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final MineCollection.FavoriteAdapter holder;
	private final int position;
	
	DeleteClickListener(MineCollection.FavoriteAdapter adapter, int position) {
		this.holder = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Log.i(MineCollection.TAG, position + "...");
		AlertDialog.Builder builder = new AlertDialog.Builder(holder.collection);
		builder.setTitle("删除关注");
		builder.setMessage("确定删除？");
		builder.setPositiveButton("确定", new DeleteConfirmListener(this, position));
		builder.setNegativeButton("取消", new DeleteCancelListener(this));
		builder.create().show();
	}
}
