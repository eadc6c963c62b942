/*
 * Compresses a bitmap to JPEG at quality 80 in memory and returns the bytes; JPEG keeps no alpha
 * channel.
 */
package com.selvatec.utils;

import java.io.ByteArrayOutputStream;

import android.graphics.Bitmap;

/**
 * 图片转换
 */
public class ImageUtil {

	/** The bitmap as JPEG bytes. */
	public static byte[] toBytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return out.toByteArray();
	}
}
