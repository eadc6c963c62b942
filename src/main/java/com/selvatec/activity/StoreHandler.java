/*
 * Main-thread handler for the store screen that turns loader results into views. New, hot and
 * promotion goods arrive as 21, 22 and 23 and are always shown in that order, because handling 21
 * starts the hot load and handling 22 starts the promotion load. 25 and 26 fill or reset the three
 * banner icons, and 20 shows a network error. Each goods tile is inflated from one layout, sized
 * to a third of the screen width and added to its horizontal row.
 */
package com.selvatec.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvatec.util.NetworkUtil;
import com.selvatec.domain.ApiUrls;

class StoreHandler extends Handler {

	final StoreActivity activity;
	
	StoreHandler(StoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Integer division drops the remainder: a 1080-pixel screen gives 360-pixel tiles, and
		// 1000 gives 333.
		int width = activity.screenWidth / 3;
		switch (msg.what) {
		case 20://网络请求失败
			NetworkUtil.showNetworkError(activity);
			break;
		case 21://新品
			for (int i = 0; i < activity.newGoods.size(); i ++) {
				activity.itemView = (LinearLayout) View.inflate(activity, R.layout.horizontal_item, null);
				// Ids start at 10000 here, 20000 for hot goods and 30000 for promotion goods.
				// Tiles in the three rows therefore get distinct ids while each row has fewer than
				// 10000 items.
				activity.itemView.setId(i + 10000);
				activity.itemView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
				activity.itemImage = (ImageView) activity.itemView.findViewById(R.id.store_item_img);
				activity.itemText = (TextView) activity.itemView.findViewById(R.id.store_item_text);
				activity.itemName = (TextView) activity.itemView.findViewById(R.id.store_item_name);
				activity.promoteView = (TextView) activity.itemView.findViewById(R.id.store_promote);
				activity.currentItem = activity.newGoods.get(i);
				activity.itemName.setText(activity.currentItem.getGoodsName());
				activity.itemText.setText(activity.currentItem.getShopPrice());
				// A non-empty promote price replaces the shop price: the promote text is shown and
				// the plain price view is hidden. A null promote price would throw at toString().
				String promote = activity.currentItem.getPromotePrice().toString();
				if (!promote.trim().equals("")) {
					activity.promoteView.setText("促销价" + promote);
					activity.itemText.setVisibility(View.GONE);
				}
				// Thumbnails are relative paths joined to the site host with a slash.
				String imgPath = ApiUrls.siteHost + "/" + activity.currentItem.getGoodsThumb();
				activity.imageLoader.displayImage(imgPath, activity.itemImage, activity.displayOptions, activity.imageListener);
				activity.newLayout.addView(activity.itemView);
				// Each tile gets its own instance of the activity's new-goods click listener.
				activity.itemView.setOnClickListener(activity.new NewGoodsClickListener());
			}
			// Starts the hot-goods load only after the new goods are on screen. Because case 20
			// chains nothing, a failed new-goods load also stops the later rows from loading.
			activity.loadHotGoods();
			break;
		case 22://热销
			for (int i = 0; i < activity.hotGoods.size(); i ++) {
				activity.itemView = (LinearLayout) View.inflate(activity, R.layout.horizontal_item, null);
				activity.itemView.setId(i + 20000);
				activity.itemView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
				activity.itemImage = (ImageView) activity.itemView.findViewById(R.id.store_item_img);
				activity.itemText = (TextView) activity.itemView.findViewById(R.id.store_item_text);
				activity.itemName = (TextView) activity.itemView.findViewById(R.id.store_item_name);
				activity.promoteView = (TextView) activity.itemView.findViewById(R.id.store_promote);
				activity.currentItem = activity.hotGoods.get(i);
				activity.itemName.setText(activity.currentItem.getGoodsName());
				activity.itemText.setText(activity.currentItem.getShopPrice());
				String promote = activity.currentItem.getPromotePrice().toString();
				if (!promote.trim().equals("")) {
					activity.promoteView.setText("促销价" + promote);
					activity.itemText.setVisibility(View.GONE);
				}
				String imgPath = ApiUrls.siteHost + "/" + activity.currentItem.getGoodsThumb();
				activity.imageLoader.displayImage(imgPath, activity.itemImage, activity.displayOptions, activity.imageListener);
				activity.hotLayout.addView(activity.itemView);
				activity.itemView.setOnClickListener(activity.new HotGoodsClickListener());
			}
			// Chains the same way: promotion goods load only after the hot goods have been laid
			// out.
			activity.loadOffGoods();
			break;
		case 23://促销
			for (int i = 0; i < activity.offGoods.size(); i ++) {
				activity.itemView = (LinearLayout) View.inflate(activity, R.layout.horizontal_item, null);
				activity.itemView.setId(i + 30000);
				activity.itemView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
				activity.itemImage = (ImageView) activity.itemView.findViewById(R.id.store_item_img);
				activity.itemText = (TextView) activity.itemView.findViewById(R.id.store_item_text);
				activity.itemName = (TextView) activity.itemView.findViewById(R.id.store_item_name);
				activity.promoteView = (TextView) activity.itemView.findViewById(R.id.store_promote);
				activity.currentItem = activity.offGoods.get(i);
				activity.itemName.setText(activity.currentItem.getGoodsName());
				activity.itemText.setText(activity.currentItem.getShopPrice());
				String promote = activity.currentItem.getPromotePrice().toString();
				if (!promote.trim().equals("")) {
					activity.promoteView.setText("促销价" + promote);
					activity.itemText.setVisibility(View.GONE);
				}
				String imgPath = ApiUrls.siteHost + "/" + activity.currentItem.getGoodsThumb();
				activity.imageLoader.displayImage(imgPath, activity.itemImage, activity.displayOptions, activity.imageListener);
				activity.discountLayout.addView(activity.itemView);
				// These tiles use the activity's promotion-goods click listener, so clicks are
				// told apart by row.
				activity.itemView.setOnClickListener(activity.new OffGoodsClickListener());
			}
			break;
		case 25://广告
			// Banner paths are joined to the phone host rather than the site host used for
			// thumbnails, and they are loaded through dataHelper instead of imageLoader.
			activity.dataHelper.displayImage(ApiUrls.phoneHost + "/" + activity.newSrc, activity.newIcon);
			activity.dataHelper.displayImage(ApiUrls.phoneHost + "/" + activity.hotSrc, activity.hotIcon);
			activity.dataHelper.displayImage(ApiUrls.phoneHost + "/" + activity.discountSrc, activity.offIcon);
			break;
		case 26://广告图片填充失败
			// Falls back to bundled drawables when the banner images cannot be filled in.
			activity.newIcon.setImageResource(R.drawable.h_pic3);
			activity.hotIcon.setImageResource(R.drawable.h_pic2);
			activity.offIcon.setImageResource(R.drawable.h_pic1);
			break;
		}
		// Runs after every case, including codes this switch does not list.
		super.handleMessage(msg);
	}

}
