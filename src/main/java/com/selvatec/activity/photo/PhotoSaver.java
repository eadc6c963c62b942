package com.selvatec.activity.photo;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the loaded photos as JPEG files under one folder for the upload, and deletes them after.
 */
public class PhotoSaver {
	public static String directory = Environment.getExternalStorageDirectory() + "/xinxinxie/upload/";

	public static void saveBitmap(Bitmap bm, String name) {
		File dir = new File(directory);
		dir.mkdirs();
		try {
			// The name gets ".JPEG" appended; reusing a name overwrites the earlier file.
			FileOutputStream out = new FileOutputStream(new File(dir, name + ".JPEG"));
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void flush() {
		// Deletes every file in the folder, not just those written here; listFiles gives null when
		// the folder is missing.
		File[] files = new File(directory).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
