/*
 * Closes the whole hosting activity when the zoomable image is tapped anywhere, ignoring the tap
 * coordinates.
 */
package com.selvatec.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

	final ImageDetailFragment fragment;
	
	PhotoTapListener(ImageDetailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onPhotoTap(View view, float x, float y) {
		this.fragment.getActivity().finish();
	}

}
