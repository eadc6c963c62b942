package com.selvatec.activity.photo;

import java.util.List;

/**
 * One album (a folder of pictures on the device).
 */
public class ImageBucket {
	/**
	 * AlbumHelper raises count with each picture it adds to imageList.
	 */
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
