/*
 * Click listener that closes the brand list screen by calling finish on the StoreAllBrand it was
 * built with.
 */
package com.selvatec.activity;

import android.view.View;

class StoreAllBrandCloseListener implements View.OnClickListener {
    final StoreAllBrand brand;

    StoreAllBrandCloseListener(StoreAllBrand storeAllBrand) {
        this.brand = storeAllBrand;
    }

    @Override
    public void onClick(View v) {
        this.brand.finish();
    }
}
