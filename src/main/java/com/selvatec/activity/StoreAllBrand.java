/*
 * Shows the brand logos in a list. onCreate sets the title bar, starts a StoreAllBrandLoadTask on
 * a new thread, shows the loading view and binds a BrandAdapter over brandList; a
 * StoreAllBrandHandler built with this activity and an item click listener are also wired to it.
 * The adapter's row count follows brandList, and each row loads its logo from a URL built on
 * ApiUrls.siteHost through the ImageLoader, with memory and disk caching and a one-time 500 ms
 * fade.
 */
package com.selvatec.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selvatec.image.AvatarLoader;
import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.ForumPost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class StoreAllBrand extends Activity {

	/**
	 * Source for the adapter's row count and logo URLs; the list starts empty, so the list view
	 * shows no rows until it holds brands.
	 */
	List<ForumPost> brandList = new ArrayList<ForumPost>();
	LinearLayout loadingView;
	BrandAdapter brandAdapter;
	ForumPost currentBrand;

	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	private ListView brandListView;
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FadeInImageListener();

	private TextView titleView;
	private ImageView leftIcon;
	private ImageView dividerIcon;

	Handler uiHandler = new StoreAllBrandHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.store_all_brand);
		super.onCreate(savedInstanceState);

		titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText("品牌");

		leftIcon = (ImageView) findViewById(R.id.title_left);
		leftIcon.setImageResource(R.drawable.title_left);

		dividerIcon = (ImageView) findViewById(R.id.title_div_left);
		dividerIcon.setImageResource(R.drawable.title_divide);

		leftIcon.setOnClickListener(new StoreAllBrandCloseListener(this));
		
		// The load thread starts before the loading view, adapter and image loader are set up
		// below.
		loadBrands();
		
		loadingView = (LinearLayout) findViewById(R.id.store_brand_load);
		loadingView.setVisibility(View.VISIBLE);

		brandListView = (ListView) findViewById(R.id.store_listview_brand);
		brandAdapter = new BrandAdapter();
		brandListView.setAdapter(brandAdapter);
		brandListView.setOnItemClickListener(new StoreAllBrandItemClickListener(this));

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.g_car_sample)
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.g_car_sample)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	private void loadBrands() {
		Thread brandThread = new Thread(new StoreAllBrandLoadTask(this));
		brandThread.start();
	}

	class BrandAdapter extends BaseAdapter {

		private BrandAdapter() {}

		/**
		 * Row count tracks brandList directly, so the list view shows a brand row only after
		 * notifyDataSetChanged has run with brandList holding it.
		 */
		public int getCount() {
			return brandList.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
			// once per inflated row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(StoreAllBrand.this, R.layout.store_brand_item, null);
				holder.logo=(ImageView) convertView.findViewById(R.id.store_brand_logo);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			AvatarLoader loader = new AvatarLoader(StoreAllBrand.this);
			// A brand logo of "abc.png" gives siteHost + "/data/brandlogo/abc.png".
			String imageUrl = ApiUrls.siteHost + "/data/brandlogo/"
					+ brandList.get(position).getBrandLogo();
			// With caching on, a logo scrolled back into view can be served from cache instead of
			// the network.
			imageLoader.displayImage(imageUrl, holder.logo, displayOptions,
					imageListener);

			return convertView;

		}

		private class ViewHolder {

			public ImageView logo;
		}
	}

	private static class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		/**
		 * Static and separate from StoreActivity's list, so a URI faded in one screen still fades
		 * the first time here.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
				displayedImages.add(imageUri);
				}
			}
		}
	}
}
