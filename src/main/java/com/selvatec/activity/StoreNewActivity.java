/*
 * Shows a store screen with four swipeable tabs, each holding a goods grid inside a
 * pull-to-refresh view. onCreate builds the four pages, reads the starting tab, category URL and
 * title from the launching intent, and calls setupViewPager, which positions the tab cursor and
 * starts the first load. Loads run task objects on new threads with a URL and a page number, and
 * the results live in four per-tab lists that four adapters render. Tab selection, item clicks and
 * pull-to-refresh all dispatch on the shared currentTab index. A filter result rebuilds the
 * category URL, clears every list and sends message 117 to the handler.
 */
package com.selvatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.selvatec.image.AvatarLoader;
import com.selvatec.ui.PullToRefreshView;
import com.selvatec.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as its own header and footer refresh listener; setupViewPager registers this instance on
 * all four refresh views.
 */
public class StoreNewActivity extends Activity implements
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener  {
	private Button searchButton;
	private ImageView rightDividerIcon;
	private ImageView rightIcon;
	EditText searchEdit;

	static String TAG = "StoreNewActivity";
	LinearLayout loadingLayout;
	private android.support.v4.view.ViewPager viewPager;
	private TextView tabView1;
	private TextView tabView2;
	private TextView tabView3;
	private TextView tabView4;
	private ImageView leftIcon;
	private ImageView leftDividerIcon;
	// 最新、热销、价格、人气
	private List<String> tabTitles;
	// 页卡的内容
	private List<View> pageViews = new ArrayList<View>();
	// 每个页卡的GridView
	private GridView newGrid;
	private GridView hotGrid;
	private GridView priceGrid;
	private GridView popularityGrid;
	int newPageCount;
	int hotPageCount;
	int pricePageCount;
	int popularityPageCount;
	/* 每个grid view 刷新控件 */
	PullToRefreshView newRefreshView;
	PullToRefreshView hotRefreshView;
	PullToRefreshView priceRefreshView;
	PullToRefreshView popularityRefreshView;

	/**
	 * Index 0 to 3 of the selected page; it comes from the intent extra, is updated in
	 * onPageSelected and is reset to 0 after a filter result. Item clicks and refresh callbacks
	 * read it to choose the list and view they act on.
	 */
	int currentTab;
	List<com.selvatec.domain.Notification> newGoodsList = new ArrayList<com.selvatec.domain.Notification>();
	NewGoodsAdapter newGoodsAdapter;
	List<com.selvatec.domain.Notification> hotGoodsList = new ArrayList<com.selvatec.domain.Notification>();
	HotGoodsAdapter hotGoodsAdapter;
	List<com.selvatec.domain.Notification> priceGoodsList = new ArrayList<com.selvatec.domain.Notification>();
	PriceGoodsAdapter priceGoodsAdapter;
	List<com.selvatec.domain.Notification> popularityGoodsList = new ArrayList<com.selvatec.domain.Notification>();
	PopularityGoodsAdapter popularityGoodsAdapter;
	
	// 每个页卡当前值页
	int newPageNo = 1;
	int hotPageNo = 1;
	int pricePageNo = 1;
	int popularityPageNo = 1;
	
	//各个页卡对应的地址
	String categoryUrl = "";
	com.selvatec.domain.Notification currentGoods;
	private ImageView cursorView;
	/**
	 * Built with this activity at field initialization, so it exists before onCreate runs;
	 * onActivityResult sends it message 117.
	 */
	Handler handler = new StoreNewActivityHandler(this);
	DisplayImageOptions displayOptions;

	private AvatarLoader localCache;
	ImageLoader imageLoader;
	/**
	 * One listener instance is shared by all four adapters.
	 */
	private ImageLoadingListener imageListener = new FadeInImageListener();
	private boolean loadingFlag = false;
	/**
	 * Appended only when loading the price tab, so a categoryUrl of "category.php?id=5" is
	 * requested as "category.php?id=5&order=desc".
	 */
	String orderSuffix = "&order=desc";
	String titleName = "";
	TextView titleView;
	private int cursorWidth;
	/**
	 * Fades an image in only the first time its URI finishes loading. The list is static, so a URI
	 * already seen by an earlier instance of this activity is shown without the fade.
	 */
	private static class FadeInImageListener extends SimpleImageLoadingListener {

		static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
			// A null bitmap leaves the view unchanged and the URI unrecorded, so a later
			// successful load of the same URI still fades.
			if (bitmap != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadedUrls.contains(uri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 300);
					loadedUrls.add(uri);
				}
			}
		}

	}

	/**
	 * Maps the four header labels to pages 0 to 3; setCurrentItem then fires onPageSelected, which
	 * moves the cursor and loads the tab if it is empty.
	 */
	class TabClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.store_tv_top1:
				viewPager.setCurrentItem(0);
				break;
			case R.id.store_tv_top2:
				viewPager.setCurrentItem(1);
				break;
			case R.id.store_tv_top3:
				viewPager.setCurrentItem(2);
				break;
			case R.id.store_tv_top4:
				viewPager.setCurrentItem(3);
				break;
			}
		}
	}

	/**
	 * Chooses the list by currentTab rather than by which grid was tapped, so it relies on
	 * currentTab matching the visible page. The position indexes that list, and the intent carries
	 * the item's "urlPart" and "goodsId".
	 */
	class GoodsItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(StoreNewActivity.this,
					PurchaseActivity.class);
			switch (currentTab) {
			case 0:

				intent.putExtra("urlPart", newGoodsList.get(position).getUrl());
				intent.putExtra("goodsId", newGoodsList.get(position).getGoodsId());

				break;
			case 1:
				intent.putExtra("urlPart", hotGoodsList.get(position).getUrl());
				intent.putExtra("goodsId", hotGoodsList.get(position).getGoodsId());
				break;
			case 2:
				intent.putExtra("urlPart", priceGoodsList.get(position).getUrl());
				intent.putExtra("goodsId", priceGoodsList.get(position).getGoodsId());
				break;
			case 3:
				intent.putExtra("urlPart", popularityGoodsList.get(position).getUrl());
				intent.putExtra("goodsId", popularityGoodsList.get(position).getGoodsId());
				break;
			}
			// The intent is built either way, but it is only started when the network check
			// passes; otherwise the user is notified.
			if (NetworkUtil.isNetworkAvailable(StoreNewActivity.this)) {
				startActivity(intent);
			} else {
				NetworkUtil.notifyNoNetwork(StoreNewActivity.this);
			}
		}

	}

	/**
	 * 最新那页 的 所有商品适配器
	 * 
	 */

	class NewGoodsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return newGoodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Inflates a cell only when there is none to recycle, and caches the child lookups in
			// a holder stored as the view's tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(StoreNewActivity.this,
						R.layout.store_gridview, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.store_shop_name);
				holder.priceView = (TextView) convertView
						.findViewById(R.id.store_shop_price);
				holder.promoPriceView = (TextView) convertView
						.findViewById(R.id.store_promote_price);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.store_small_img);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			com.selvatec.domain.Notification newGoodsData = newGoodsList.get(position);

			holder.nameView.setText(newGoodsData.getGoodsName());
			holder.priceView.setText(newGoodsData.getShopPrice());
			// Reset on every bind because a recycled cell may still show the previous item's
			// promotion; INVISIBLE keeps the label's space in the layout.
			holder.promoPriceView.setVisibility(View.INVISIBLE);
			// Unlike the other three adapters this value is not trimmed, so a whitespace-only
			// promote price still shows the label here.
			if(!newGoodsData.getPromotePrice().toString().equals("")){
				holder.promoPriceView.setVisibility(View.VISIBLE);
				holder.promoPriceView.setText("促销价："+newGoodsData.getPromotePrice());
			}
			localCache = new AvatarLoader(StoreNewActivity.this);
			// The thumbnail path is appended to siteHost after a slash: a thumb of "images/a.jpg"
			// becomes siteHost + "/images/a.jpg".
			String imageUrl = new StringBuilder().append(com.selvatec.domain.ApiUrls.siteHost).append("/").append(newGoodsData.getGoodsThumb()).toString();

			// imageLoader and displayOptions are assigned near the end of onCreate, so this relies
			// on no cell being bound before then.
			imageLoader.displayImage(imageUrl,
					holder.imageView, displayOptions, imageListener);

			return convertView;
		}

		private class ViewHolder {
			public TextView nameView;
			public TextView priceView;
			public TextView promoPriceView;

			public ImageView imageView;
		}

	}
	
	/**
	 * Same cell binding as the "new" adapter, over hotGoodsList, with the promote price trimmed
	 * before the empty check.
	 */
	class HotGoodsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return hotGoodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(StoreNewActivity.this,
						R.layout.store_gridview, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.store_shop_name);
				holder.priceView = (TextView) convertView
						.findViewById(R.id.store_shop_price);

				holder.imageView = (ImageView) convertView
						.findViewById(R.id.store_small_img);
				holder.promoPriceView = (TextView) convertView
						.findViewById(R.id.store_promote_price);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			com.selvatec.domain.Notification hotGoodsData = hotGoodsList.get(position);
			holder.nameView.setText(hotGoodsData.getGoodsName());
			holder.priceView.setText(hotGoodsData.getShopPrice());

			holder.promoPriceView.setVisibility(View.INVISIBLE);
			if(!hotGoodsData.getPromotePrice().toString().trim().equals("")){
				holder.promoPriceView.setVisibility(View.VISIBLE);
				holder.promoPriceView.setText("促销价："+hotGoodsData.getPromotePrice());
			}
			localCache = new AvatarLoader(StoreNewActivity.this
					.getApplicationContext());
			String imageUrl = new StringBuilder().append(com.selvatec.domain.ApiUrls.siteHost).append("/").append(hotGoodsData.getGoodsThumb()).toString();
			imageLoader.displayImage(imageUrl,
					holder.imageView, displayOptions, imageListener);

			return convertView;
		}

		private class ViewHolder {
			public TextView nameView;
			public TextView priceView;
			public TextView promoPriceView;
			
			public ImageView imageView;
		}

	}
	
	/**
	 * Same cell binding over priceGoodsList, trimming the promote price before deciding whether to
	 * show it.
	 */
	class PriceGoodsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return priceGoodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(StoreNewActivity.this,
						R.layout.store_gridview, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.store_shop_name);
				holder.priceView = (TextView) convertView
						.findViewById(R.id.store_shop_price);

				holder.imageView = (ImageView) convertView
						.findViewById(R.id.store_small_img);
				holder.promoPriceView = (TextView) convertView
						.findViewById(R.id.store_promote_price);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			com.selvatec.domain.Notification priceGoodsData = priceGoodsList.get(position);
			holder.nameView.setText(priceGoodsData.getGoodsName());
			holder.priceView.setText(priceGoodsData.getShopPrice());

			holder.promoPriceView.setVisibility(View.INVISIBLE);
			if(!priceGoodsData.getPromotePrice().toString().trim().equals("")){
				holder.promoPriceView.setVisibility(View.VISIBLE);
				holder.promoPriceView.setText("促销价："+priceGoodsData.getPromotePrice());
			}
			
			localCache = new AvatarLoader(StoreNewActivity.this
					.getApplicationContext());
			String imageUrl = new StringBuilder().append(com.selvatec.domain.ApiUrls.siteHost).append("/").append(priceGoodsData.getGoodsThumb()).toString();
			imageLoader.displayImage(imageUrl,
					holder.imageView, displayOptions, imageListener);

			return convertView;
		}

		private class ViewHolder {
			public TextView nameView;
			public TextView priceView;
			public TextView promoPriceView;
			public ImageView imageView;
		}

	}
	
	/**
	 * Same cell binding over popularityGoodsList, trimming the promote price before deciding
	 * whether to show it.
	 */
	class PopularityGoodsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return popularityGoodsList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(StoreNewActivity.this,
						R.layout.store_gridview, null);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.store_shop_name);
				holder.priceView = (TextView) convertView
						.findViewById(R.id.store_shop_price);

				holder.imageView = (ImageView) convertView
						.findViewById(R.id.store_small_img);
				holder.promoPriceView = (TextView) convertView
						.findViewById(R.id.store_promote_price);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			com.selvatec.domain.Notification popularityGoodsData = popularityGoodsList.get(position);
			holder.nameView.setText(popularityGoodsData.getGoodsName());
			holder.priceView.setText(popularityGoodsData.getShopPrice());

			holder.promoPriceView.setVisibility(View.INVISIBLE);
			if(!popularityGoodsData.getPromotePrice().toString().trim().equals("")){
				holder.promoPriceView.setVisibility(View.VISIBLE);
				holder.promoPriceView.setText("促销价："+popularityGoodsData.getPromotePrice());
			}
			localCache = new AvatarLoader(StoreNewActivity.this
					.getApplicationContext());
			String imageUrl = new StringBuilder().append(com.selvatec.domain.ApiUrls.siteHost).append("/").append(popularityGoodsData.getGoodsThumb()).toString();
			imageLoader.displayImage(imageUrl,
					holder.imageView, displayOptions, imageListener);

			return convertView;
		}

		private class ViewHolder {
			public TextView nameView;
			public TextView priceView;
			public TextView promoPriceView;

			public ImageView imageView;
		}

	}
	
	/**
	 * A quarter of the screen width in pixels, set in setupCursor; cursor positions are multiples
	 * of it, so on a 1080 px screen it is 270 and tab 3 sits at 810.
	 */
	private int tabWidth = 0;

	class PageChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int page) {

			// The start offset must be taken from currentTab before it is overwritten: moving from
			// tab 1 to tab 3 on a 1080 px screen animates from 270 to 810.
			Animation animation = new TranslateAnimation(tabWidth * currentTab, tabWidth * page, 0, 0);
			currentTab = page;
			// Keeps the cursor at the animation's end position; without it the cursor would jump
			// back to its layout position.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorView.startAnimation(animation);
			
			if (NetworkUtil.isNetworkAvailable(StoreNewActivity.this)) {
				switch (page) {
				case 0:
					// A tab is loaded only when its list is empty, which happens on the first
					// visit or after onActivityResult has cleared every list; returning to a
					// filled tab keeps its data.
					if (newGoodsList.size() == 0) {
						loadingLayout.setVisibility(View.VISIBLE);
						loadNewGoods(categoryUrl, 1);
					}
					break;
				case 1:
					if (hotGoodsList.size() == 0) {
						loadingLayout.setVisibility(View.VISIBLE);
						loadHotGoods(categoryUrl, 1);
					}
					break;
				case 2:
					if (priceGoodsList.size() == 0) {
						loadingLayout.setVisibility(View.VISIBLE);
						// Only the price tab is requested with orderSuffix appended.
						loadPriceGoods(categoryUrl + orderSuffix, 1);
					}
					break;
				case 3:
					if (popularityGoodsList.size() == 0) {
						loadingLayout.setVisibility(View.VISIBLE);
						loadPopularityGoods(categoryUrl, 1);
					}
					break;
				}
			}else{
				NetworkUtil.notifyNoNetwork(StoreNewActivity.this);
			}
		}

	}

	private int lastPage = 0;

	/**
	 * Serves the four prebuilt page views from pageViews; each view is its own key object, so
	 * isViewFromObject is an identity check.
	 */
	class TabPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

	}

	/**
	 * Decodes the cursor drawable only to record its width in cursorWidth, then stretches the
	 * cursor to one tab width. The zero-distance animation with setFillAfter places it under
	 * currentTab at once, for example x = 360 for tab 2 on a 720 px screen.
	 */
	private void setupCursor() {
		
		cursorView = (ImageView) findViewById(R.id.iv_cursor);	
		Bitmap bmTemp = BitmapFactory.decodeResource(this.getResources(), R.drawable.iv_cursor);
		
		cursorWidth = bmTemp.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		tabWidth = dm.widthPixels / 4;

		ViewGroup.LayoutParams lp = cursorView.getLayoutParams();
		lp.width = tabWidth;
		cursorView.setLayoutParams(lp);
		
		Animation animation = new TranslateAnimation(tabWidth * currentTab, tabWidth * currentTab, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(100);
		cursorView.startAnimation(animation);
	}

	/**
	 * Tabs 1, 2 and 3 load their own first page. Any other value of currentTab shows page 0 and
	 * loads the "new" list.
	 */
	public void setupViewPager() {
		// Every rebuild restarts paging from the first page on all four tabs.
		newPageNo = hotPageNo = pricePageNo = popularityPageNo = 1;
		viewPager.setOnPageChangeListener(null);
		setupCursor();
		// A fresh adapter is set on each call, so the page views are added to the pager again.
		viewPager.setAdapter(new TabPagerAdapter());
		
		if (currentTab == 1) {
			loadHotGoods(categoryUrl, 1);
			viewPager.setCurrentItem(1);
		}
		else if (currentTab == 2) {
			loadPriceGoods(categoryUrl + orderSuffix, 1);
			viewPager.setCurrentItem(2);
		}
		else if (currentTab == 3) {
			loadPopularityGoods(categoryUrl, 1);
			viewPager.setCurrentItem(3);
		}
		else{
			viewPager.setCurrentItem(0);
			loadNewGoods(categoryUrl, 1);
		}
		Log.i("currenItem", "currenItem" + currentTab);

		// The page-change listener is taken off before and attached after the first setCurrentItem,
		// so the first load above is not repeated by onPageSelected.
		viewPager.setOnPageChangeListener(new PageChangeListener());

		// Each call registers this activity again on all four refresh views; the same listener
		// simply replaces itself.
		newRefreshView
				.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener) this);
		newRefreshView
				.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener) this);
		
		hotRefreshView
		.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener) this);
		hotRefreshView
		.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener) this);
		
		priceRefreshView
		.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener) this);
		priceRefreshView
		.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener) this);
		
		popularityRefreshView
		.setOnFooterRefreshListener((PullToRefreshView.OnFooterRefreshListener) this);
		popularityRefreshView
		.setOnHeaderRefreshListener((PullToRefreshView.OnHeaderRefreshListener) this);

		
	}

	/**
	 * Each call starts a separate thread with no check for a load already running, so two quick
	 * calls start two tasks; p is the page number handed to the task.
	 */
	public void loadNewGoods(String url, int p) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			new Thread(new StoreNewGoodsByIdLoadTask(this, url, p)).start();
		} else {
			NetworkUtil.notifyNoNetwork(this);
		}

	}
	
	public void loadHotGoods(String url, int p) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			new Thread(new StoreNewGoodsByDateLoadTask(this, url, p)).start();
		} else {
			NetworkUtil.notifyNoNetwork(this);
		}

	}

	public void loadPriceGoods(String url, int p) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			new Thread(new StoreNewGoodsByPriceLoadTask(this, url, p)).start();
		} else {
			NetworkUtil.notifyNoNetwork(this);
		}

	}
	
	final void loadPopularityGoods(String url, int p) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			new Thread(new StoreNewGoodsBySalesLoadTask(this, url, p)).start();
		} else {
			NetworkUtil.notifyNoNetwork(this);
		}

	}

	/**
	 * Order matters here: the four pages and their adapters must exist before setupViewPager
	 * starts a load, and the intent extras must be read before it so the right tab and URL are
	 * used.
	 */
	@Override
	protected void onCreate(android.os.Bundle bundle) {
		super.onCreate(bundle);
		
		setContentView(R.layout.store_new);		
		titleView = (TextView) findViewById(R.id.title_top);
        rightIcon = (ImageView)findViewById(R.id.title_right);
        rightDividerIcon =(ImageView)findViewById(R.id.title_div_right);
        rightIcon.setImageResource(R.drawable.title_right);
        rightDividerIcon.setImageResource(R.drawable.title_divide);

        leftIcon =(ImageView)findViewById(R.id.title_left);
        leftIcon.setImageResource(R.drawable.title_left);
        leftDividerIcon =(ImageView)findViewById(R.id.title_div_left);
        leftDividerIcon.setImageResource(R.drawable.title_divide);
        leftIcon.setOnClickListener(new StoreNewCloseListener(this));
		rightIcon.setOnClickListener(new StoreNewOpenSelectListener(this));     
		
		searchEdit = (EditText)findViewById(R.id.store_new_tv_search);
		searchButton = (Button)findViewById(R.id.store_new_btn_search); 
		
		View.OnClickListener searchClickListener = new StoreNewSearchClickListener(this);
		searchButton.setOnClickListener(searchClickListener);
		
		loadingLayout = (LinearLayout) findViewById(R.id.store_load);
		// The loading indicator is visible from the start.
		loadingLayout.setVisibility(View.VISIBLE);
		tabTitles = new ArrayList<String>();
		tabTitles.add("最新");
		tabTitles.add("热销");
		tabTitles.add("价格");
		tabTitles.add("人气");
		tabView1 = (TextView) findViewById(R.id.store_tv_top1);
		tabView2 = (TextView) findViewById(R.id.store_tv_top2);
		tabView3 = (TextView) findViewById(R.id.store_tv_top3);
		tabView4 = (TextView) findViewById(R.id.store_tv_top4);
		
		tabView1.setOnClickListener(new TabClickListener());
		tabView2.setOnClickListener(new TabClickListener());
		tabView3.setOnClickListener(new TabClickListener());
		tabView4.setOnClickListener(new TabClickListener());

		// All four pages inflate the same layout, so their grids and refresh views share ids; each
		// lookup is made on its own page root rather than on the activity, which would find only
		// one of them.
		View store_1 = LayoutInflater.from(this).inflate(R.layout.store_1, null);
		View store_2 = LayoutInflater.from(this).inflate(R.layout.store_1, null);
		View store_3 = LayoutInflater.from(this).inflate(R.layout.store_1, null);	
		View store_4 = LayoutInflater.from(this).inflate(R.layout.store_1, null);	
		
		newGrid = (GridView) store_1.findViewById(R.id.store_grid_1);
		hotGrid = (GridView) store_2.findViewById(R.id.store_grid_1);
		priceGrid = (GridView) store_3.findViewById(R.id.store_grid_1);
		popularityGrid = (GridView) store_4.findViewById(R.id.store_grid_1);
		
		newRefreshView = (PullToRefreshView) store_1.findViewById(R.id.main_pull_refresh_view); 
		hotRefreshView = (PullToRefreshView) store_2.findViewById(R.id.main_pull_refresh_view);
		priceRefreshView = (PullToRefreshView) store_3.findViewById(R.id.main_pull_refresh_view);
		popularityRefreshView = (PullToRefreshView) store_4.findViewById(R.id.main_pull_refresh_view);
		
		
		newGoodsAdapter = new NewGoodsAdapter();
		hotGoodsAdapter = new HotGoodsAdapter();
		priceGoodsAdapter = new PriceGoodsAdapter();
		popularityGoodsAdapter = new PopularityGoodsAdapter();

		newGrid.setAdapter(newGoodsAdapter);
		hotGrid.setAdapter(hotGoodsAdapter);
		priceGrid.setAdapter(priceGoodsAdapter);
		popularityGrid.setAdapter(popularityGoodsAdapter);
		

		newGrid.setOnItemClickListener(new GoodsItemClickListener());
		hotGrid.setOnItemClickListener(new GoodsItemClickListener());
		priceGrid.setOnItemClickListener(new GoodsItemClickListener());
		popularityGrid.setOnItemClickListener(new GoodsItemClickListener());
		
		// The order here fixes the page indices 0 to 3 that currentTab, the tab labels and the
		// switch statements all use.
		pageViews.add(store_1);
		pageViews.add(store_2);
		pageViews.add(store_3);
		pageViews.add(store_4);
		
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		// The launching intent must carry extras; getInt returns 0 for a missing "currenItem",
		// which opens the "new" tab.
		Bundle bundle2 =this.getIntent().getExtras();	
		currentTab = bundle2.getInt("currenItem");
		categoryUrl = bundle2.getString("currentUrl");
		titleName = bundle2.getString("titleName");
		titleView.setText(titleName); //设置标题
		
		setupViewPager();

		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);

		imageLoader.init(config);

		// A placeholder shows while loading, separate images cover an empty URI and a failed load,
		// and bitmaps are cached in memory but not on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.g_car_sample)
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.g_pic_bg).cacheInMemory(true)
				.cacheOnDisk(false).bitmapConfig(Bitmap.Config.ARGB_8888).build();
		// Both caches are cleared right after initialization, each time the activity is created.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on resultCode rather than requestCode; only 102 is handled, and it needs
		// non-null data with extras.
		switch (resultCode) {
		case 102:
			Bundle bundle = data.getExtras();
			String minPrice = bundle.getString("min");
			String maxPrice = bundle.getString("max");
			String leiXing = bundle.getString("leiXing");
			String fenLei = bundle.getString("fenLei");
			String chiCun = bundle.getString("chiMa");
			
			// With fenLei "" and leiXing "12", min "100", max "500" and chiMa "3", the result is
			// "category.php?id=12&order=DESC&price_min=100&price_max=500&filter_attr=3"; fenLei
			// must be non-null for the equals check.
			categoryUrl = "category.php?id=";
			if (!fenLei.equals(""))
				categoryUrl += fenLei;
			else {
				categoryUrl += leiXing;
			}
			categoryUrl += "&order=DESC&price_min=" + minPrice + "&price_max=" + maxPrice + "&filter_attr=" + chiCun;
			
			titleName = bundle.getString("titleName");
			// Clearing all four lists makes onPageSelected reload each tab on its next visit,
			// since it loads only when a list is empty.
			currentTab = 0;
			newGoodsList.clear();
			hotGoodsList.clear();
			popularityGoodsList.clear();
			priceGoodsList.clear();
			
			Message message = new Message();
			message.what = 117;
			handler.sendMessage(message);
			
			break;
		default:
			break;
		}
	}

	/**
	 * Ignores which view fired and uses currentTab to choose the task and the refresh view that
	 * posts it; postDelayed runs the task on the UI thread after 10 ms, and values outside 0 to 3
	 * do nothing.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		
		
		switch (currentTab) {
		case 0:
			newRefreshView.postDelayed(new StoreNewMainPageTask(this), 10);
			break;
		case 1:
			hotRefreshView.postDelayed(new StoreNewPrimaryPageTask(this), 10);
			break;
		case 2:
			priceRefreshView.postDelayed(new StoreNewSecondaryPageTask(this), 10);
			break;
		case 3:
			popularityRefreshView.postDelayed(new StoreNewTertiaryPageTask(this), 10);
			break;
		default:
			break;
		}
	}

	/**
	 * Mirrors onFooterRefresh with the reload tasks: currentTab picks one of four, posted after 10
	 * ms on that tab's refresh view.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		switch (currentTab) {
		case 0:
			newRefreshView.postDelayed(new StoreNewReloadMainTask(this), 10);
			break;
		case 1:
			hotRefreshView.postDelayed(new StoreNewReloadSecondaryTask(this), 10);
			break;
		case 2:
			priceRefreshView.postDelayed(new StoreNewReloadTertiaryTask(this), 10);
			break;
		case 3:
			popularityRefreshView.postDelayed(new StoreNewReloadQuaternaryTask(this), 10);
			break;
		default:
			break;
		}
	}

}
