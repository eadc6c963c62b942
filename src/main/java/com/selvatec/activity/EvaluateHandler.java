/*
 * Main-thread handler of PurchaseGoodsEvaluate for the comment list: 1101 hides the loading view,
 * refreshes the adapter and ends both footer and header refresh indicators, while 1102 replaces
 * the screen with the empty layout.
 */
package com.selvatec.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class EvaluateHandler extends Handler {
	final PurchaseGoodsEvaluate owner;

	EvaluateHandler(PurchaseGoodsEvaluate purchaseGoodsEvaluate) {
		this.owner = purchaseGoodsEvaluate;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1101:
			this.owner.loadingLayout.setVisibility(View.INVISIBLE);
			this.owner.adapter.notifyDataSetChanged();
			this.owner.refreshView.onFooterRefreshComplete();
			this.owner.refreshView.onHeaderRefreshComplete();
			break;
		case 1102:
			// The empty layout replaces the whole view, so the title text, back icon, divider and
			// back listener must be looked up and set again on the new views.
			this.owner.setContentView(R.layout.empty);
			this.owner.titleText = (TextView) this.owner.findViewById(R.id.title_top);
			this.owner.titleText.setText("评价记录");
			this.owner.leftIcon = (ImageView) this.owner.findViewById(R.id.title_left);
			this.owner.leftIcon.setImageResource(R.drawable.title_left);
			this.owner.divideIcon = (ImageView) this.owner.findViewById(R.id.title_div_left);
			this.owner.divideIcon.setImageResource(R.drawable.title_divide);
			this.owner.leftIcon.setOnClickListener(this.owner.new BackClickListener());
			((TextView) this.owner.findViewById(R.id.empty)).setText("暂无内容");
			break;
		}
		super.handleMessage(msg);
	}
}
