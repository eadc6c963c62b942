/*
 * Shows one zoomable image whose URL arrives in the fragment arguments under the key url.
 * newInstance stores the URL, and onCreate reads it back and builds Universal Image Loader
 * options. onCreateView attaches PhotoView zoom to the ImageView and sets a tap that closes the
 * host activity. onActivityCreated starts the load, reporting progress to DetailImageLoadListener.
 */
package com.selvatec.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {
	
	private String imageUrl;
	private ImageView imageView;
	ProgressBar progressBar;
	PhotoViewAttacher photoViewAttacher;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	public static ImageDetailFragment newInstance(String imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		// The key must match the one read back in onCreate.
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the fragment was created without arguments, imageUrl stays null. The loader then
		// shows the empty_photo drawable, the same drawable used for failed loads.
		imageUrl = getArguments() != null ? getArguments().getString("url") : null;	
		imageLoader = ImageLoader.getInstance();
		// Images are cached in memory and on disk. ARGB_8888 uses four bytes per pixel, so a
		// 1000x1000 image takes about 4 MB in the memory cache.
		displayOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.empty_photo).showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
			.cacheOnDisk(true).bitmapConfig(Bitmap.Config.ARGB_8888).build();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		imageView = (ImageView) v.findViewById(R.id.image);
		photoViewAttacher = new PhotoViewAttacher(imageView);
		photoViewAttacher.setOnPhotoTapListener(new PhotoTapListener(this));
		progressBar = (ProgressBar) v.findViewById(R.id.loading);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The load needs imageView from onCreateView and displayOptions from onCreate, and both
		// are set by the time this callback runs.
		imageLoader.displayImage(imageUrl, imageView, displayOptions, new DetailImageLoadListener(this));
	}
}
