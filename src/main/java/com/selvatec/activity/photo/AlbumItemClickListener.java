/*
 * On an album tap, starts ImageGridActivity with that album's picture list as the "imagelist"
 * extra. It then finishes PhotoAlbum, so going back from the grid does not return to the album
 * list.
 */
package com.selvatec.activity.photo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

/**
 * Opens the tapped album's pictures for picking and closes the album list.
 */
class AlbumItemClickListener implements AdapterView.OnItemClickListener {
	final PhotoAlbum activity;

	AlbumItemClickListener(PhotoAlbum activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, ImageGridActivity.class);
		intent.putExtra("imagelist", (Serializable) activity.albums.get(position).imageList);
		activity.startActivity(intent);
		activity.finish();
	}
}
