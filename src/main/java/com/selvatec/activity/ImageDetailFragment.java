package com.selvatec.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.c.a.b.c_2;
import com.c.a.b.d_2;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows one zoomable image from the URL passed in its arguments.
 */
public class ImageDetailFragment extends Fragment {
	
	private String imageUrl;
	private ImageView imageView;
	ProgressBar progressBar;
	PhotoViewAttacher photoViewAttacher;
	d_2 imageLoader;
	c_2 displayOptions;

	/**
	 * The URL is stored in the arguments bundle under "url" so that it is still there when the
	 * fragment is recreated.
	 */
	public static ImageDetailFragment newInstance(String imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.b(args);

		return f;
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		// Without arguments the URL stays null.
		imageUrl = b() != null ? b().getString("url") : null;	
		imageLoader = d_2.a();
		// Options use the empty photo drawable as placeholders and decode to ARGB_8888.
		displayOptions = new c_2.a_2()
			.b(R.drawable.empty_photo).c(R.drawable.empty_photo).a(true)
			.b(true).a(Bitmap.Config.ARGB_8888).a();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		imageView = (ImageView) v.findViewById(R.id.image);
		photoViewAttacher = new PhotoViewAttacher(imageView);
		photoViewAttacher.a(new PhotoTapListener(this));
		progressBar = (ProgressBar) v.findViewById(R.id.loading);
		return v;
	}

	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);
		// Loading starts only after the view exists, because the target ImageView is created in
		// onCreateView.
		imageLoader.a(imageUrl, imageView, displayOptions, new DetailImageLoadListener(this));
	}
}
