package com.selvatec.activity.photo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The photos chosen for the new post: their paths, and the bitmaps loaded so far in the same order.
 */
public class PhotoLoader {
	public static int loadedCount = 0;
	public static int index = 0;
	public static List<String> paths = new ArrayList<String>();
	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public static List<String> selectedNames = new ArrayList<String>();

	/**
	 * Decodes the file, halving it until the long side is at most 1000 px.
	 */
	public static Bitmap loadBitmap(String path) throws IOException {
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size; the stream is reopened because that pass consumed
		// it.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		// Example: 4000x3000 stops at i = 2 (4000 >> 2 = 1000, not above 1000), so inSampleSize is
		// 4 and the bitmap about 1000x750.
		while ((options.outWidth >> i) > 1000 || (options.outHeight >> i) > 1000) {
			i++;
		}
		in = new BufferedInputStream(new FileInputStream(new File(path)));
		options.inSampleSize = (int) Math.pow(2, i);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		// A file that cannot be decoded surfaces as IOException rather than a null bitmap.
		if (bitmap == null) {
			throw new IOException("not an image: " + path);
		}
		return bitmap;
	}
}
