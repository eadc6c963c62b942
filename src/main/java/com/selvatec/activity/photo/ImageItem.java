package com.selvatec.activity.photo;

import java.io.Serializable;

/**
 * One picture of an album.
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	/**
	 * Serialized with the item, so a grid opened from an intent starts with the flags as they
	 * were.
	 */
	public boolean isSelected = false;
}
