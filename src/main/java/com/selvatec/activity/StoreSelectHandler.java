/*
 * Applies StoreSelect's status codes on the handler's thread. 200 shows a network error and 201
 * redraws the option list. 202 dismisses the loading dialog and resets the second group to the
 * options mapped to the first fixed label. Case 202 needs loadingDialog to be set already, as the
 * child click sets it before starting the loader.
 */
package com.selvatec.activity;

import android.os.Handler;
import android.os.Message;

import com.selvatec.util.NetworkUtil;

class StoreSelectHandler extends Handler {
    final StoreSelect select;

    StoreSelectHandler(StoreSelect storeSelect) {
        this.select = storeSelect;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 200:
                NetworkUtil.showNetworkError(this.select);
                break;
            case 201:
                this.select.adapter.notifyDataSetChanged();
                break;
            case 202:
                this.select.loadingDialog.dismiss();
                this.select.filterNames = (String[]) this.select.optionValues.get("男鞋");
                this.select.childNames = new String[][]{new String[]{"男鞋", "女鞋", "潮流鞋", "服饰配件"}, this.select.filterNames, new String[0]};
                this.select.adapter.notifyDataSetChanged();
                break;
        }
        super.handleMessage(msg);
    }
}
