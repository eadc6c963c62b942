/*
 * Builds the device's picture albums from a MediaStore query of external images and groups each
 * row under its bucket id. init must supply a Context before getImageBuckets is called, because
 * the query runs through the stored resolver. One shared instance keeps the resolver and the
 * bucket map between calls. Albums come back in the order their first picture appeared in the
 * query.
 */
package com.selvatec.activity.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images.Media;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's pictures from the media store and groups them by album (bucket).
 */
public class AlbumHelper {
	/**
	 * Created on the first getInstance call and then reused for the life of the process.
	 */
	private static AlbumHelper instance;
	private ContentResolver resolver;
	private LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();

	public static AlbumHelper getInstance() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	/** The albums as the media store lists them now. */
	public List<ImageBucket> getImageBuckets(boolean refresh) {
		// Every call clears the map and rescans the media store. The returned ArrayList is a new
		// list, so callers can change it without touching the map.
		buildBuckets();
		return new ArrayList<ImageBucket>(buckets.values());
	}

	private void buildBuckets() {
		buckets.clear();
		String[] columns = { Media._ID, Media.BUCKET_ID, Media.BUCKET_DISPLAY_NAME, Media.DATA };
		Cursor cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
		// A null cursor leaves the map empty after the clear above, so the caller gets an empty
		// list.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			String bucketId = cursor.getString(cursor.getColumnIndexOrThrow(Media.BUCKET_ID));
			// Rows are grouped by bucket id, not by display name, so two folders with the same
			// name stay separate. Each album takes its name from the first row seen for it.
			ImageBucket bucket = buckets.get(bucketId);
			if (bucket == null) {
				bucket = new ImageBucket();
				bucket.bucketName = cursor.getString(cursor.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME));
				bucket.imageList = new ArrayList<ImageItem>();
				buckets.put(bucketId, bucket);
			}
			ImageItem item = new ImageItem();
			item.imageId = cursor.getString(cursor.getColumnIndexOrThrow(Media._ID));
			item.imagePath = cursor.getString(cursor.getColumnIndexOrThrow(Media.DATA));
			bucket.imageList.add(item);
			bucket.count++;
		}
		cursor.close();
	}
}
