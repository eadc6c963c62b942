package com.selvatec.image;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 图片加载: shows an image from a URL in an ImageView, in the background (universal-image-loader).
 */
public class AvatarLoader {

	/**
	 * Constructing an instance also runs init, so it works even if the application never did.
	 */
	public AvatarLoader(Context context) {
		init(context);
	}

	/** Sets up the image loader once. */
	public static void init(Context context) {
		// The check keeps a second call from initialising again; the application context keeps an
		// Activity from being held.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	public void displayImage(String url, ImageView imageView) {
		ImageLoader.getInstance().displayImage(url, imageView);
	}
}
