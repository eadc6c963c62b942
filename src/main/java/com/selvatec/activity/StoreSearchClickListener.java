/*
 * Turns StoreSelect's price range and chosen labels into extras. It returns them with result code
 * 102 and finishes, but only when the network is available.
 */
package com.selvatec.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.selvatec.util.NetworkUtil;

class StoreSearchClickListener implements OnClickListener {
  final StoreSelect select;

  StoreSearchClickListener(StoreSelect select) {
    this.select = select;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(select, StoreNewActivity.class);
    String min = select.minPriceText.getText().toString();
    String max = select.maxPriceText.getText().toString();
    intent.putExtra("min", min);
    intent.putExtra("max", max);
    // The type label is mapped to its id through typeMap.
    intent.putExtra("leiXing", select.typeMap.get(select.selectedLabels.get("类型")));
    // There are three cases. With no category chosen, fenLei is empty and no chiMa extra is added.
    // With a category but no size, its id is sent with an empty chiMa. With both chosen, both ids
    // are sent. A label missing from its map gives a null extra.
    if(((String)select.selectedLabels.get("分类")).equals("请选择")) {
      intent.putExtra("fenLei", "");
    } else if(((String)select.selectedLabels.get("尺码")).equals("请选择")) {
      intent.putExtra("fenLei", select.categoryMap.get(select.selectedLabels.get("分类")));
      intent.putExtra("chiMa", "");
    } else {
      intent.putExtra("fenLei", select.categoryMap.get(select.selectedLabels.get("分类")));
      // Size labels are mapped through sizeMap, which FilterAttrLoader fills with attr_id
      // values.
      intent.putExtra("chiMa", select.sizeMap.get(select.selectedLabels.get("尺码")));
    }

    intent.putExtra("titleName", (String)select.selectedLabels.get("类型"));
    // When offline, the screen stays open and no result is set.
    if(NetworkUtil.isNetworkAvailable(select)) {
      select.setResult(102, intent);
      select.finish();
    } else {
      NetworkUtil.notifyNoNetwork(select);
    }

  }
}
