/*
 * Handles a tap on a home banner slide by opening StoreNewActivity with a fixed title. The current
 * slide's link chooses the page: a numeric link opens a category page and anything else opens a
 * keyword search. The tap does nothing until at least one link has loaded.
 */
package com.selvatec.activity;

import android.content.Intent;
import android.view.View;

class AdClickListener implements View.OnClickListener {

	final HomeActivity.AdSlideHolder host;
	
	AdClickListener(HomeActivity.AdSlideHolder host){
		this.host = host;
	}
	
	@Override
	public void onClick(View view) {
		if (this.host.activity.bannerLinkUrls.size() > 0) {
			Intent intent = new Intent(this.host.activity, StoreNewActivity.class);
			intent.putExtra("titleName", "全部商品");
			// The slide index is currentPage modulo the number of banner views, so with 3 views
			// page 7 picks link 1.
			if (HomeActivity.isNumeric(this.host.activity.bannerLinkUrls.get(this.host.activity.currentPage % this.host.activity.bannerViews.size()))) {
				intent.putExtra("currentUrl", "category.php?id=" + this.host.activity.bannerLinkUrls.get(this.host.activity.currentPage % this.host.activity.bannerViews.size()));
				this.host.activity.startActivity(intent);
			} else {
				intent.putExtra("currentUrl", "search.php?encode=" + this.host.activity.bannerLinkUrls.get(this.host.activity.currentPage % this.host.activity.bannerViews.size()));// 搜索关键字
				this.host.activity.startActivity(intent);
			}
		}		
	}

}
