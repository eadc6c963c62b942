/*
 * Runnable that loads one bitmap for BitmapCache on whatever thread runs it, stores the result
 * under its key, then posts the display step to the cache's handler. For thumbnails it tries the
 * thumbnail file first and falls back to cache.decodeSampled on the source path.
 */
package com.selvatec.activity.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Decodes one picture for BitmapCache off the UI thread, keeps it in the cache and shows it on the
 * UI thread.
 */
class BitmapLoadTask implements Runnable {
	final BitmapCache cache;
	private final boolean isThumb;
	private final String thumb;
	private final String source;
	private final String key;
	private final BitmapCache.ImageLoadedCallback callback;
	private final ImageView imageView;

	BitmapLoadTask(BitmapCache cache, boolean isThumb, String thumb, String source, String key,
			BitmapCache.ImageLoadedCallback callback, ImageView imageView) {
		this.cache = cache;
		this.isThumb = isThumb;
		this.thumb = thumb;
		this.source = source;
		this.key = key;
		this.callback = callback;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		Bitmap bitmap = null;
		try {
			if (isThumb) {
				bitmap = BitmapFactory.decodeFile(thumb);
			}
			// Reached when this is not a thumbnail load, or when decodeFile returned null for the
			// thumbnail file.
			if (bitmap == null) {
				bitmap = cache.decodeSampled(source);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		cache.putCache(key, bitmap);
		final Bitmap result = bitmap;
		cache.handler.post(new Runnable() {
			@Override
			public void run() {
				// With a callback, the callback decides whether to show the bitmap. Without one,
				// the image view is set directly, even with a null result.
				if (callback != null) {
					callback.onImageLoaded(imageView, result, source);
				} else {
					imageView.setImageBitmap(result);
				}
			}
		});
	}
}
