package com.c.util;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.lang.reflect.Field;

/**
 * 常用图片缩放工具类<br/>
 * 主要是解析图片的缩放因子<br/>
 */
public final class ImageSizeUtils {

	/**
	 * Each side is resolved by fallback: measured view size, then the layout param, then
	 * ImageView's mMaxWidth/mMaxHeight, then the dispatcher maximum, then the screen size.
	 * wrap_content skips the first two. Any non-positive value moves on to the next step.
	 */
	public static ImageSize defineImageSize(ImageView imageView, int dispatcherMaxWidth, int dispatcherMaxHeight) {
		DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();

		int width = 0;
		int height = 0;

		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		// Fix image width
		if (params != null && params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
			width = 0; // Default view width - 'wrap_content'
		} else {
			int imageViewWidth = imageView.getWidth(); // Get actual width of ImageView
			if (imageViewWidth > 0) {
				width = imageViewWidth;
			} else if (params != null) {
				// This can be MATCH_PARENT (-1) when the view is not yet laid out. The width <= 0
				// check below then replaces it.
				width = params.width; // Get layout width parameter
			}
		}
		if (width <= 0) {
			width = getFieldValue(imageView, "mMaxWidth");
		}
		if (width <= 0) {
			width = dispatcherMaxWidth; // Calling defaultWidth is set by calling Property
		}
		if (width <= 0) {
			width = displayMetrics.widthPixels; // Screen width
		}

		// Fix image height
		if (params != null && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			height = 0; // Default view height - 'wrap_content'
		} else {
			int imageViewHeight = imageView.getHeight(); // Get actual height of ImageView
			if (imageViewHeight > 0) {
				height = imageViewHeight;
			} else if (params != null) {
				height = params.height; // Get layout height parameter
			}
		}
		if (height <= 0) {
			height = getFieldValue(imageView, "mMaxHeight");
		}
		if (height <= 0) {
			height = dispatcherMaxHeight; // Calling defaultHeight is set by calling Property
		}
		if (height <= 0) {
			height = displayMetrics.heightPixels; // Screen height
		}

		return new ImageSize(width, height);
	}

	/** 反射获取私有变量值 */
	private static int getFieldValue(Object object, String fieldName) {
		int value = 0;
		try {
			// Reads ImageView's private field by reflection. Any failure, such as a missing field
			// or denied access, is logged and yields 0, so the caller falls through.
			Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int fieldValue = (Integer) field.get(object);
			// Integer.MAX_VALUE is treated as unset, the same as non-positive values.
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				value = fieldValue;
			}
		} catch (Exception e) {
			LogUtils.logError(e);
		}
		return value;
	}

	/**
	 * 作用：根据imageSize和所需要扩展或者压缩到targetSize, 求出图片缩放因子<br/>
	 * @param imageSize 图片实际尺寸 
	 * @param targetSize	图片target 尺寸
	 * @param viewScaleType ViewScaleType
	 * @param powerOf2Scale 使用2的幂作为缩放因子
	 * @return 返回缩放因子
	 */
	public static int computeImageSampleSize(ImageSize imageSize, ImageSize targetSize, ViewScaleType viewScaleType, boolean powerOf2Scale) {
		final int srcWidth = imageSize.getWidth();
		final int srcHeight = imageSize.getHeight();
		final int targetWidth = targetSize.getWidth();
		final int targetHeight = targetSize.getHeight();

		// Integer division, which truncates (1000 / 300 = 3). A target width or height of 0 throws
		// ArithmeticException.
		final int widthScale = srcWidth / targetWidth;
		final int heightScale = srcHeight / targetHeight;

		int scale = 1;
		switch (viewScaleType) {
			// Doubles while either halved side still reaches its target. Example: source 1000x800
			// with target 300x150 gives halves 500x400, and scale goes 1 -> 2 -> 4. Every decoded
			// side then stays at or above its target.
			case FIT_INSIDE:
				if (powerOf2Scale) {
					final int halfWidth = srcWidth / 2;
					final int halfHeight = srcHeight / 2;
					while ((halfWidth / scale) >= targetWidth || (halfHeight / scale) >= targetHeight) { // ||
						scale *= 2;
					}
				} else {
					scale = Math.max(widthScale, heightScale); // max
				}
				break;
			// Doubles only while both halved sides still reach their targets. With the same
			// 1000x800 source and 300x150 target, scale stops at 2 because 500/2 = 250 < 300.
			case CROP:
				if (powerOf2Scale) {
					final int halfWidth = srcWidth / 2;
					final int halfHeight = srcHeight / 2;
					while ((halfWidth / scale) >= targetWidth && (halfHeight / scale) >= targetHeight) { // &&
						scale *= 2;
					}
				} else {
					scale = Math.min(widthScale, heightScale); // min
				}
				break;
		}

		// Without power-of-2 scaling, a source smaller than the target divides to 0. Scale types
		// other than these two keep the starting value. Either way the result is at least 1.
		if (scale < 1) {
			scale = 1;
		}
		return scale;
	}

	/**
	 * Computes scale of image relative to display metrics and specified image
	 * view parameters.<br/>
	 * 计算图片的缩放因子
	 * 
	 * @param imageSize
	 *            Image target size
	 * @param targetSize
	 *            Image view target size
	 * @param scaleType
	 *            Scale type for placing image in image view target
	 * @param stretch
	 *            Whether image should be stretched to fit in image view target
	 *            size. Means that if image view target size is bigger than
	 *            image target size then image will be stretched to image view
	 *            target size
	 * 
	 * @return Computed scale size
	 */
	public static float computeImageScale(ImageSize imageSize, ImageSize targetSize, ViewScaleType scaleType, boolean stretch) {
		final int srcWidth = imageSize.getWidth();
		final int srcHeight = imageSize.getHeight();
		final int targetWidth = targetSize.getWidth();
		final int targetHeight = targetSize.getHeight();

		final float widthScale = (float) srcWidth / targetWidth;
		final float heightScale = (float) srcHeight / targetHeight;

		final int destWidth;
		final int destHeight;
		// 按缩放类型确定目标宽高
		if (scaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale || scaleType == ViewScaleType.CROP && widthScale < heightScale) {
			destWidth = targetWidth;
			destHeight = (int) (srcHeight / widthScale);
		} else {
			destWidth = (int) (srcWidth / heightScale);
			destHeight = targetHeight;
		}

		float scale = 1;
		// Without stretch, the image is only shrunk, and only when both dest sides are smaller.
		// With stretch, it is scaled whenever both sides differ. The result is destWidth /
		// srcWidth, e.g. 200 / 1000 = 0.2.
		if ((!stretch && destWidth < srcWidth && destHeight < srcHeight) || (stretch && destWidth != srcWidth && destHeight != srcHeight)) {
			scale = (float) destWidth / srcWidth;
		}
		return scale;
	}
}
