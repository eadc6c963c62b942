/*
 * Handles a tap on a filter option by storing the chosen label under its group's name. A tap in
 * group 0 rebuilds the second group's options, and a tap in group 1 starts a load with the chosen
 * query. Every tap then collapses the group and sends 201, so the adapter redraws with the current
 * childNames.
 */
package com.selvatec.activity;

import android.app.ProgressDialog;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.selvatec.util.NetworkUtil;

class StoreSelectChildClickListener implements ExpandableListView.OnChildClickListener {
    final StoreSelect select;

    StoreSelectChildClickListener(StoreSelect storeSelect) {
        this.select = storeSelect;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        String childValue = this.select.adapter.getChild(groupPosition, childPosition).toString();
        this.select.selectedLabels.put(this.select.groupNames[groupPosition], childValue);
        if (groupPosition == 0) {
            // Group 0 swaps the second group's options for those mapped to the chosen label. The
            // first group's four labels are fixed and the third group stays empty.
            this.select.filterNames = (String[]) this.select.optionValues.get(childValue);
            this.select.childNames = new String[][]{new String[]{"男鞋", "女鞋", "潮流鞋", "服饰配件"}, this.select.filterNames, new String[0]};
        }
        if (groupPosition == 1) {
            // resultMessage receives the query mapped to the chosen label before the loader thread
            // starts.
            this.select.resultMessage = (String) this.select.queryParams.get(childValue);
            if (NetworkUtil.isNetworkAvailable(this.select)) {
                // The dialog is shown before FilterAttrLoader starts on its own thread, and it can
                // be cancelled. When there is no network, only a notice is shown and nothing
                // loads.
                this.select.loadingDialog = ProgressDialog.show(this.select, "", "请稍等 …", true, true);
                this.select.loadingDialog.setCancelable(true);
                new FilterAttrLoader(this).start();
            } else {
                NetworkUtil.notifyNoNetwork(this.select);
            }
        }
        this.select.listView.collapseGroup(groupPosition);
        Message msg = new Message();
        msg.what = 201;
        this.select.uiHandler.sendMessage(msg);
        return false;
    }
}
