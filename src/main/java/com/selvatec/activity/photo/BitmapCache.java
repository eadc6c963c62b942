/*
 * Loads images into ImageViews, first from an in-memory map of soft references keyed by file path,
 * otherwise by queuing a BitmapLoadTask on a shared thread pool. loadBitmap picks the path, checks
 * the map and clears the view before queuing; putCache fills the map. decodeSampled reads a file
 * at reduced size, and ImageLoadedCallback lets a caller see a bitmap as it is set.
 */
package com.selvatec.activity.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BitmapCache extends Activity{
	/**
	 * Bounded queue of 20. With the 10 core threads busy, up to 20 tasks wait here; after that,
	 * extra threads are started up to 128. Past that, ThreadPoolExecutor rejects the task, by
	 * default with RejectedExecutionException.
	 */
	private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(
			20);
	private static int corePoolSize = 10; // 核心线程池大小
	private static int maximumPoolSize = 128; // 最大线程池大小
	private static int keepAliveSeconds = 10; // 持续时间

	private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
			corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS,
			workQueue);
	public Handler handler = new Handler();
	public final String tag = getClass().getSimpleName();
	/**
	 * Soft references let the collector free cached bitmaps under memory pressure, so an entry can
	 * exist while its bitmap is already gone.
	 */
	private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * Hash存入数据
	 * @param url
	 * @param bitmap
	 */
	public void putCache(String url, Bitmap bitmap) {
		if (TextUtils.isEmpty(url) || null == bitmap) {
			return;
		}
		cache.put(url, new SoftReference<Bitmap>(bitmap));
	}

	/**
	 * load bitmap from cache or SD card
	 * 
	 * @param imageView
	 * @param thumbnailPath thumbnail path in SD
	 * @param sourcePath original file path
	 * @param callback
	 */
	public void loadBitmap(final ImageView imageView,
			final String thumbnailPath, final String sourcePath,
			final ImageLoadedCallback callback) {
		// url为空
		if (TextUtils.isEmpty(thumbnailPath) && TextUtils.isEmpty(sourcePath)) {
			Log.e(tag, "no paths pass in");
			return;
		}
		final boolean isThumbnailPath;
		String path;
		// A thumbnail path wins over the source path. The chosen path is the cache key, while the
		// callback always receives sourcePath.
		if (!TextUtils.isEmpty(thumbnailPath)) {
			isThumbnailPath = true;
			path = thumbnailPath;
		} else if (!TextUtils.isEmpty(sourcePath)) {
			isThumbnailPath = false;
			path = sourcePath;
		} else {
			return;
		}
		// 映射逻辑
		if (cache.containsKey(path)) {
			SoftReference<Bitmap> reference = cache.get(path);
			Bitmap bitmap = reference.get();
			if (bitmap != null) {
				if (callback != null) {
					callback.onImageLoaded(imageView, bitmap, sourcePath);
				}
				imageView.setImageBitmap(bitmap);
				Log.d(tag, "hit cache");
				return;
			}
		}
		// Clearing the view first keeps it from showing a previous bitmap while the new one is
		// decoded.
		imageView.setImageBitmap(null);
		// Decode on a worker thread
		executor.execute(new BitmapLoadTask(this, isThumbnailPath, thumbnailPath, sourcePath, path, callback, imageView));
	}

	/**
	 * decode source file to bitmap
	 * 
	 * @param path original file path
	 * @return bitmap
	 * @throws IOException
	 */
	public Bitmap decodeSampled(String path) throws IOException {
		BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(
				new File(path)));

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		//decode only the dimensions
		BitmapFactory.decodeStream(inputStream, null, options);
		inputStream.close();
		// Counts halvings until both sides fit in 256 pixels. For 1024x768, 1024>>2 is 256 and
		// 768>>2 is 192, so sampleSize is 2, inSampleSize is 4, and the result is about 256x192.
		int sampleSize = 0;
		while ((options.outWidth >> sampleSize) > 256 || (options.outHeight >> sampleSize) > 256) {
			sampleSize++;
		}
		
		// The stream is reopened because the bounds pass already consumed and closed the first
		// one.
		inputStream = new BufferedInputStream(new FileInputStream(new File(path)));
		options.inSampleSize = (int) Math.pow(2, sampleSize);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
		inputStream.close();
		return bitmap;
	}
	
	/**
	 * Called when a bitmap has been loaded for an image view.
	 */
	public interface ImageLoadedCallback {
		public void onImageLoaded(ImageView imageView, Bitmap bitmap,
				Object... params);
	}
}
