/*
 * After the first layout pass, reads measured widths to set up the price slider, removing itself
 * first so this runs only once.
 */
package com.selvatec.activity;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.ImageView;

class StoreSelectLayoutListener implements OnGlobalLayoutListener {
  final StoreSelect select;
  private final ImageView image;

  StoreSelectLayoutListener(StoreSelect select, ImageView image) {
    this.select = select;
    this.image = image;
  }

  @Override
  public void onGlobalLayout() {
    image.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    select.rightLimit = image.getWidth();
    // For example, an image width of 500 and cursor widths of 20 give 14800 / (500 - 40) ≈ 32.17
    // per pixel, and maxCursorX is 500 - 20 = 480.
    select.pricePerPixel = 14800.0D / (double)(select.rightLimit - 2 * select.minCursor.getWidth());
    select.maxCursorX = image.getWidth() - select.maxCursor.getWidth();
  }
}
