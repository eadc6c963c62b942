/*
 * For message 21, hides the loading view (4 is View.INVISIBLE) and tells the brand adapter to
 * redraw from its list. Any other code only reaches the base handler.
 */
package com.selvatec.activity;

import android.os.Handler;
import android.os.Message;

class StoreAllBrandHandler extends Handler {
    final StoreAllBrand brand;

    StoreAllBrandHandler(StoreAllBrand storeAllBrand) {
        this.brand = storeAllBrand;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 21:
                this.brand.loadingView.setVisibility(4);
                this.brand.brandAdapter.notifyDataSetChanged();
                break;
        }
        super.handleMessage(msg);
    }
}
