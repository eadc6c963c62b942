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

import com.c.a.b.c_2;
import com.c.a.b.d_2;
import com.c.a.b.e_2;
import com.selvatec.b.AvatarLoader;
import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.ForumPost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows a loading view, then a list of brand logos filled by a background task.
 */
public class StoreAllBrand extends Activity {

	List<ForumPost> brands = new ArrayList<ForumPost>();
	LinearLayout loadingLayout;
	BrandAdapter adapter;
	ForumPost brand;

	d_2 imageLoader;
	c_2 displayOptions;

	private ListView brandList;
	private com.c.a.b.a.c imageListener = new FadeInImageListener();

	private TextView titleView;
	private ImageView leftIcon;
	private ImageView dividerIcon;

	Handler handler = new StoreAllBrandHandler(this);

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
		
		loadBrands();
		
		loadingLayout = (LinearLayout) findViewById(R.id.store_brand_load);
		loadingLayout.setVisibility(View.VISIBLE);

		brandList = (ListView) findViewById(R.id.store_listview_brand);
		adapter = new BrandAdapter();
		brandList.setAdapter(adapter);
		brandList.setOnItemClickListener(new StoreAllBrandItemClickListener(this));

		imageLoader = d_2.a();
		imageLoader.a(e_2.a(this));

		displayOptions = new c_2.a_2()
				.a(R.drawable.g_car_sample)
				.b(R.drawable.empty_photo)
				.c(R.drawable.g_car_sample)
				.a(true)
				.b(true)
				.a();
	}

	private void loadBrands() {
		Thread brandThread = new Thread(new StoreAllBrandLoadTask(this));
		brandThread.start();
	}

	class BrandAdapter extends BaseAdapter {

		private BrandAdapter() {}

		/**
		 * The row count reads brands directly, so the adapter has to be notified after brands
		 * changes or the list keeps the old count.
		 */
		public int getCount() {
			return brands.size();
		}

		/**
		 * No item or id is exposed; code handling a row has to look the brand up in brands by
		 * position.
		 */
		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// Rows are recycled: a row is inflated only when none is offered, and its logo view is
			// kept in the tag so later binds skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(StoreAllBrand.this, R.layout.store_brand_item, null);
				holder.logo=(ImageView) convertView.findViewById(R.id.store_brand_logo);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			AvatarLoader loader = new AvatarLoader(StoreAllBrand.this);
			// The logo path comes from the brand's body, e.g. a body of "abc.png" gives siteHost +
			// "/data/brandlogo/abc.png".
			String imageUrl = ApiUrls.siteHost + "/data/brandlogo/"
					+ brands.get(position).getBody();
			imageLoader.a(imageUrl, holder.logo, displayOptions,
					imageListener);

			return convertView;

		}

		private class ViewHolder {

			public ImageView logo;
		}
	}

	private static class FadeInImageListener extends com.c.a.b.a.j {

		/**
		 * This record is separate from the one in StoreActivity, so a URI already shown there
		 * still triggers the call with 500 here on its first display.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void a(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				com.c.a.b.c.b.a(imageView, 500);
				displayedImages.add(imageUri);
				}
			}
		}
	}
}
