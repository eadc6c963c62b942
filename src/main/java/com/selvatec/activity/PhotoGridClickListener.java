/*
 * Routes taps on the selected-photo grid. The cell after the last photo opens the add-photo popup,
 * and any other cell opens PhotoActivity for that photo.
 */
package com.selvatec.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvatec.activity.photo.PhotoActivity;
import com.selvatec.activity.photo.PhotoLoader;

class PhotoGridClickListener implements AdapterView.OnItemClickListener {
	final BBSWriteActivity activity;

	PhotoGridClickListener(BBSWriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With 3 paths, positions 0 to 2 are photos and position 3 is the extra add cell.
		if (position == PhotoLoader.paths.size()) {
			activity.showPhotoPopup(view);
		} else {
			Intent intent = new Intent(activity, PhotoActivity.class);
			intent.putExtra("ID", position);
			activity.startActivity(intent);
		}
	}
}
