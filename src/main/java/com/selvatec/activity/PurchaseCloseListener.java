/*
 * Finishes PurchaseActivity when the view it is attached to is clicked, closing the purchase
 * screen.
 */
package com.selvatec.activity;

import android.view.View;

class PurchaseCloseListener implements View.OnClickListener {
    final PurchaseActivity activity;

    PurchaseCloseListener(PurchaseActivity purchaseActivity) {
        this.activity = purchaseActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}
