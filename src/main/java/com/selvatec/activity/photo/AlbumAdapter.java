package com.selvatec.activity.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvatec.activity.R;

import java.util.List;

/**
 * Album grid: the first picture of each album as its cover, its name and its picture count.
 */
public class AlbumAdapter extends BaseAdapter {
	final Activity activity;
	List<ImageBucket> albums;
	/**
	 * Each adapter owns its own cache, so covers are not shared with the picture grid.
	 */
	BitmapCache cache = new BitmapCache();
	BitmapCache.ImageLoadedCallback callback = new CoverCallback();

	public AlbumAdapter(Activity activity, List<ImageBucket> albums) {
		this.activity = activity;
		this.albums = albums;
	}

	@Override
	public int getCount() {
		// A null album list shows an empty grid instead of failing.
		return albums == null ? 0 : albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlbumHolder holder;
		if (convertView == null) {
			holder = new AlbumHolder();
			convertView = View.inflate(activity, R.layout.item_image_bucket, null);
			holder.cover = (ImageView) convertView.findViewById(R.id.image);
			holder.selected = (ImageView) convertView.findViewById(R.id.isselected);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.count = (TextView) convertView.findViewById(R.id.count);
			convertView.setTag(holder);
		} else {
			holder = (AlbumHolder) convertView.getTag();
		}
		ImageBucket bucket = albums.get(position);
		holder.name.setText(bucket.bucketName);
		holder.count.setText("" + bucket.count);
		// The selection mark is always hidden in the album grid.
		holder.selected.setVisibility(View.GONE);
		if (bucket.imageList != null && bucket.imageList.size() > 0) {
			ImageItem item = bucket.imageList.get(0);
			// The path is tagged on the view before loading so the callback can tell if a recycled
			// view has moved on to another album.
			holder.cover.setTag(item.imagePath);
			cache.loadBitmap(holder.cover, item.thumbnailPath, item.imagePath, callback);
		} else {
			// An album without pictures shows the default bitmap.
			holder.cover.setImageBitmap(PhotoAlbum.defaultBitmap);
		}
		return convertView;
	}

	class AlbumHolder {
		ImageView cover;
		ImageView selected;
		TextView name;
		TextView count;
	}

	class CoverCallback implements BitmapCache.ImageLoadedCallback {
		@Override
		public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
			// A bitmap for a view now tagged with another path is dropped; a null bitmap falls
			// back to the default.
			if (imageView != null && params[0].equals(imageView.getTag())) {
				imageView.setImageBitmap(bitmap != null ? bitmap : PhotoAlbum.defaultBitmap);
			}
		}
	}
}
