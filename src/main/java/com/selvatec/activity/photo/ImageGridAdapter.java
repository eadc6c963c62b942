/*
 * Grid adapter over one album's ImageItems; each cell loads its picture through BitmapCache and
 * shows the tick and text only for selected items. toggle flips an item's isSelected flag, records
 * its id and path in selected, and reports the new count through TextCallback. The caller must
 * call notifyDataSetChanged afterwards for the grid to redraw. A new tick is refused when
 * PhotoLoader.paths plus selected already reach 6, and handler message 0 is sent instead.
 */
package com.selvatec.activity.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.activity.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Picture grid of one album; a tick marks the pictures picked, at most 6 with those already chosen.
 */
public class ImageGridAdapter extends BaseAdapter {
	final Activity activity;
	List<ImageItem> images;
	Handler handler;
	TextCallback textCallback;
	/**
	 * Keyed by imageId, so a picture counts once. LinkedHashMap keeps tap order, which is the
	 * order ImageGridConfirmListener later adds the paths.
	 */
	Map<String, String> selected = new LinkedHashMap<String, String>();
	BitmapCache cache = new BitmapCache();
	BitmapCache.ImageLoadedCallback callback = new GridImageCallback();

	public interface TextCallback {
		public void onListen(int count);
	}

	public ImageGridAdapter(Activity activity, List<ImageItem> images, Handler handler) {
		this.activity = activity;
		this.images = images;
		this.handler = handler;
	}

	public void setCallback(TextCallback callback) {
		this.textCallback = callback;
	}

	/**
	 * Ticks or unticks a picture; a new tick is refused (message 0) when 6 would be passed.
	 */
	public void toggle(int position) {
		ImageItem item = images.get(position);
		// Only new ticks are limited; unticking always goes through. Example: with 2 photos
		// already chosen and 4 ticked here, 2 + 4 = 6, so the next tick is refused.
		if (!item.isSelected && PhotoLoader.paths.size() + selected.size() >= 6) {
			handler.sendEmptyMessage(0);
			return;
		}
		item.isSelected = !item.isSelected;
		if (item.isSelected) {
			selected.put(item.imageId, item.imagePath);
		} else {
			selected.remove(item.imageId);
		}
		if (textCallback != null) {
			textCallback.onListen(selected.size());
		}
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder;
		if (convertView == null) {
			holder = new GridHolder();
			convertView = View.inflate(activity, R.layout.item_image_grid, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.tick = (ImageView) convertView.findViewById(R.id.isselected);
			holder.text = (TextView) convertView.findViewById(R.id.item_image_grid_text);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}
		ImageItem item = images.get(position);
		// The tag records which path this possibly recycled view wants now. GridImageCallback
		// compares against it, so a late load meant for an earlier position is dropped.
		holder.image.setTag(item.imagePath);
		cache.loadBitmap(holder.image, item.thumbnailPath, item.imagePath, callback);
		holder.tick.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
		holder.text.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class GridHolder {
		ImageView image;
		ImageView tick;
		TextView text;
	}

	class GridImageCallback implements BitmapCache.ImageLoadedCallback {
		@Override
		public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
			// params[0] is the source path, which BitmapLoadTask passes this way. A null bitmap or
			// a changed tag leaves the cell as it is.
			if (imageView != null && bitmap != null && params[0].equals(imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
