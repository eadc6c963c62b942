/*
 * Opens StoreNewActivity for a tapped brand, passing 0 as current, that brand's url as currentUrl
 * and a fixed title string. The tapped position indexes brandList directly, so that list must be
 * in the same order as the adapter's rows.
 */
package com.selvatec.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class StoreAllBrandItemClickListener implements AdapterView.OnItemClickListener {
    final StoreAllBrand brand;

    StoreAllBrandItemClickListener(StoreAllBrand storeAllBrand) {
        this.brand = storeAllBrand;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this.brand, StoreNewActivity.class);
        intent.putExtra("current", 0);
        intent.putExtra("currentUrl", this.brand.brandList.get(position).getUrl());
        intent.putExtra("titleName", "品牌");
        this.brand.startActivity(intent);
    }
}
