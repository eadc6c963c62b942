/*
 * Updates the detail screen's page label on code 31 from ArticleInfoThread, e.g. 2/7 for
 * currentPage 2 and pageCount 7; other codes go only to the base Handler.
 */
package com.selvatec.activity;

import android.os.Handler;
import android.os.Message;

class PageCountHandler extends Handler {
    final MessageDetailActivity activity;

    PageCountHandler(MessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            case 31:
                this.activity.pageText.setText(String.valueOf(this.activity.currentPage) + "/" + this.activity.pageCount);
                break;
        }
        super.handleMessage(message);
    }
}
