/*
 * Shows a short toast (duration 0 is Toast.LENGTH_SHORT) with the group and child positions of a
 * tapped child row. It returns false, so the click is not reported as handled.
 */
package com.selvatec.activity;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

class StoreClassifyChildClickListener implements ExpandableListView.OnChildClickListener {
    final StoreClassify classify;

    StoreClassifyChildClickListener(StoreClassify storeClassify) {
        this.classify = storeClassify;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        Toast.makeText(this.classify, "parent_id = " + groupPosition + " child_id = " + childPosition, 0).show();
        return false;
    }
}
