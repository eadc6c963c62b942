/*
 * On a grid tap, toggles the pick at that position in the activity's adapter, then calls
 * notifyDataSetChanged so the ticks redraw. A refused tick changes nothing but still triggers a
 * redraw.
 */
package com.selvatec.activity.photo;

import android.view.View;
import android.widget.AdapterView;

/**
 * Ticks or unticks the tapped picture.
 */
class ImageGridItemClickListener implements AdapterView.OnItemClickListener {
	final ImageGridActivity activity;

	ImageGridItemClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.adapter.toggle(position);
		activity.adapter.notifyDataSetChanged();
	}
}
