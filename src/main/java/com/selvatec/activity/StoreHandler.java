package com.selvatec.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvatec.net.NetworkUtil;
import com.selvatec.domain.ApiUrls;

class StoreHandler extends Handler {

	final StoreActivity activity;
	
	StoreHandler(StoreActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int width = activity.screenWidth / 3;
		switch (msg.what) {
		case 20://网络请求失败
			NetworkUtil.showNetworkError(activity);
			break;
		case 21://新品
			for (int i = 0; i < activity.newGoods.size(); i ++) {
				activity.itemView = (LinearLayout) View.inflate(activity, R.layout.horizontal_item, null);
				activity.itemView.setId(i + 10000);
				activity.itemView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
				activity.itemImage = (ImageView) activity.itemView.findViewById(R.id.store_item_img);
				activity.itemText = (TextView) activity.itemView.findViewById(R.id.store_item_text);
				activity.itemName = (TextView) activity.itemView.findViewById(R.id.store_item_name);
				activity.promoteView = (TextView) activity.itemView.findViewById(R.id.store_promote);
				activity.currentItem = activity.newGoods.get(i);
				activity.itemName.setText(activity.currentItem.getGoodsName());
				activity.itemText.setText(activity.currentItem.getShopPrice());
				String promote = activity.currentItem.getPromotePrice().toString();
				if (!promote.trim().equals("")) {
					activity.promoteView.setText("促销价" + promote);
					activity.itemText.setVisibility(View.GONE);
				}
				String imgPath = ApiUrls.siteHost + "/" + activity.currentItem.getGoodsThumb();
				activity.imageLoader.display(imgPath, activity.itemImage, activity.loadingImage, activity.displayOptions);
				activity.newGoodsContainer.addView(activity.itemView);
				activity.itemView.setOnClickListener(activity.new NewGoodsClickListener());
			}
			activity.showNewGoods();
			break;
		case 22://热销
			for (int i = 0; i < activity.bestGoods.size(); i ++) {
				activity.itemView = (LinearLayout) View.inflate(activity, R.layout.horizontal_item, null);
				activity.itemView.setId(i + 20000);
				activity.itemView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
				activity.itemImage = (ImageView) activity.itemView.findViewById(R.id.store_item_img);
				activity.itemText = (TextView) activity.itemView.findViewById(R.id.store_item_text);
				activity.itemName = (TextView) activity.itemView.findViewById(R.id.store_item_name);
				activity.promoteView = (TextView) activity.itemView.findViewById(R.id.store_promote);
				activity.currentItem = activity.bestGoods.get(i);
				activity.itemName.setText(activity.currentItem.getGoodsName());
				activity.itemText.setText(activity.currentItem.getShopPrice());
				String promote = activity.currentItem.getPromotePrice().toString();
				if (!promote.trim().equals("")) {
					activity.promoteView.setText("促销价" + promote);
					activity.itemText.setVisibility(View.GONE);
				}
				String imgPath = ApiUrls.siteHost + "/" + activity.currentItem.getGoodsThumb();
				activity.imageLoader.display(imgPath, activity.itemImage, activity.loadingImage, activity.displayOptions);
				activity.bestGoodsContainer.addView(activity.itemView);
				activity.itemView.setOnClickListener(activity.new BestGoodsClickListener());
			}
			activity.showBestGoods();
			break;
		case 23://促销
			for (int i = 0; i < activity.promotionGoods.size(); i ++) {
				activity.itemView = (LinearLayout) View.inflate(activity, R.layout.horizontal_item, null);
				activity.itemView.setId(i + 30000);
				activity.itemView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));
				activity.itemImage = (ImageView) activity.itemView.findViewById(R.id.store_item_img);
				activity.itemText = (TextView) activity.itemView.findViewById(R.id.store_item_text);
				activity.itemName = (TextView) activity.itemView.findViewById(R.id.store_item_name);
				activity.promoteView = (TextView) activity.itemView.findViewById(R.id.store_promote);
				activity.currentItem = activity.promotionGoods.get(i);
				activity.itemName.setText(activity.currentItem.getGoodsName());
				activity.itemText.setText(activity.currentItem.getShopPrice());
				String promote = activity.currentItem.getPromotePrice().toString();
				if (!promote.trim().equals("")) {
					activity.promoteView.setText("促销价" + promote);
					activity.itemText.setVisibility(View.GONE);
				}
				String imgPath = ApiUrls.siteHost + "/" + activity.currentItem.getGoodsThumb();
				activity.imageLoader.display(imgPath, activity.itemImage, activity.loadingImage, activity.displayOptions);
				activity.promotionContainer.addView(activity.itemView);
				activity.itemView.setOnClickListener(activity.new PromotionGoodsClickListener());
			}
			break;
		case 25://广告
			activity.imageFetcher.display(ApiUrls.phoneHost + "/" + activity.pic1Path, activity.banner1View);
			activity.imageFetcher.display(ApiUrls.phoneHost + "/" + activity.pic2Path, activity.banner2View);
			activity.imageFetcher.display(ApiUrls.phoneHost + "/" + activity.pic3Path, activity.banner3View);
			break;
		case 26://广告图片填充失败
			activity.banner1View.setImageResource(R.drawable.h_pic3);
			activity.banner2View.setImageResource(R.drawable.h_pic2);
			activity.banner3View.setImageResource(R.drawable.h_pic1);
			break;
		}
		super.handleMessage(msg);
	}

}
