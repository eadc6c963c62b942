package com.selvatec.activity;

import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.selvatec.util.NetworkUtil;

/**
 * Runs a keyword search into all four goods tabs.
 */
class StoreNewSearchClickListener implements View.OnClickListener {
    final StoreNewActivity activity;

    StoreNewSearchClickListener(StoreNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String trim = this.activity.searchEdit.getText().toString().trim();
        // Empty input, or input of only spaces, shows a toast and leaves the lists as they are.
        if (trim.equals("")) {
            Toast.makeText(this.activity, "输入不能为空哦!", 0).show();
            return;
        }
        // The keyword is URL-encoded as UTF-8. For example "air max" becomes keywords=air+max and
        // "a&b" becomes keywords=a%26b.
        try {
            this.activity.categoryUrl = "search.php?id=126&keywords=" + URLEncoder.encode(trim, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (NetworkUtil.isNetworkAvailable(this.activity)) {
            // All four lists are cleared before the pager rebuilds, so the results from different
            // queries never mix.
            this.activity.newGoodsList.clear();
            this.activity.hotGoodsList.clear();
            this.activity.popularityGoodsList.clear();
            this.activity.priceGoodsList.clear();
            this.activity.setupViewPager();
            return;
        }
        NetworkUtil.notifyNoNetwork(this.activity);
    }
}
