/*
 * Opens the PhotoAlbum activity from the write screen's popup. It starts the activity first and
 * then dismisses the popup that held the button.
 */
package com.selvatec.activity;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.selvatec.activity.photo.PhotoAlbum;

class PhotoAlbumOpenListener implements View.OnClickListener {
	
	final BBSWriteActivity activity;	
	private final PopupWindow popupWindow;
	
	PhotoAlbumOpenListener(BBSWriteActivity activity, PopupWindow pop){
		this.activity = activity;
		popupWindow = pop;
	}

	@Override
	public void onClick(View view) {
		Intent it = new Intent(activity, PhotoAlbum.class);
		activity.startActivity(it);
		popupWindow.dismiss();
	}

}
