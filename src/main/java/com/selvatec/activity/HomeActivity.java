/*
 * Home screen with three category shortcuts, a keyword search and a rotating advertisement banner.
 * Each shortcut, and the search, opens StoreNewActivity with a relative search URL, but only while
 * a network is available. Banner fetching starts on a separate thread from onCreate. The banner
 * view list, the URL lists and dotViews are fields shared by the pager adapter, the dot listener
 * and the scroll task. While autoScrollEnabled is true, onResume schedules AutoScrollTask and
 * onPause shuts it down, so the banner stops advancing whenever the screen is not in front. The
 * two-press back exit comes from BaseActivity.
 */
package com.selvatec.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selvatec.image.AvatarLoader;
import com.selvatec.util.NetworkUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class HomeActivity extends BaseActivity {
	ViewPager viewPager;
	private LinearLayout newLayout, hotLayout, offLayout;
	private Button searchButton;
	private EditText searchEdit;
	private TextView titleView;
	private ScheduledExecutorService scheduler;
	AvatarLoader dataHelper;

	// 广告自动切换
	boolean autoScrollEnabled;
	/**
	 * Index of the banner page on screen; AutoScrollTask advances it and DotPageListener sets it
	 * when a page is selected.
	 */
	int currentPage = 0;

	// 播放横幅
	List<View> bannerViews = new ArrayList<View>();
	List<String> bannerImageUrls = new ArrayList<String>();
	List<String> bannerLinkUrls = new ArrayList<String>();
	List<View> dotViews;

	/**
	 * Created on the UI thread; AutoScrollTask sends an empty message to it from the scheduler
	 * thread on every tick.
	 */
	private Handler scrollHandler = new HomeRefreshHandler(this);

	Handler loadHandler = new HomeAdHandler(this);

	// 图片
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	/**
	 * One shared listener that fades in each banner image the first time its URI finishes loading.
	 */
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadingListener = new BannerLoadingListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.host_home);

		titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText("首页");

		newLayout = (LinearLayout) findViewById(R.id.home_ll_new);
		hotLayout = (LinearLayout) findViewById(R.id.home_ll_hot);
		offLayout = (LinearLayout) findViewById(R.id.home_ll_off);

		hotLayout.setOnClickListener(new NavClickListener());
		newLayout.setOnClickListener(new NavClickListener());
		offLayout.setOnClickListener(new NavClickListener());

		// 加载幻灯片内容
		loadBanners();

		dataHelper = new AvatarLoader(getApplicationContext());

		viewPager = (ViewPager) findViewById(R.id.home_vp);
		searchEdit = (EditText) findViewById(R.id.home_et_search);
		searchButton = (Button) findViewById(R.id.home_btn_search);

		searchButton.setOnClickListener(new NavClickListener());

		// ImageLoader is a process-wide singleton that gets the default configuration here. The
		// display options show a sample drawable while loading and empty_photo for empty or failed
		// URIs, and cache images in memory and on disk.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.g_car_sample).showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true).cacheOnDisk(true).build();
	}

	// 自动播放图片组件
	final void startAutoScroll() {
		// Same schedule as in onResume: the first tick comes after 1 second, then one every 6
		// seconds, on a single background thread.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new AutoScrollTask(), 1, 6, TimeUnit.SECONDS);
	}

	@Override
	public void onResume() {
		// The same flag guards onPause, so the scheduler is created and shut down only while it is
		// true; a new executor is made on each resume because a shut-down one cannot be reused.
		if (this.autoScrollEnabled) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
			scheduler.scheduleAtFixedRate(new AutoScrollTask(), 1, 6, TimeUnit.SECONDS);
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		if (this.autoScrollEnabled)
			scheduler.shutdown();
		super.onPause();
	}

	// 加载系统广告
	public void loadBanners() {
		// Returns immediately; the fetch runs in an AdvertFetchThread that receives this activity.
		new AdvertFetchThread(this).start();
	}

	// 分类入口与搜索的点击事件
	// 新品=new 热卖=hot 折扣=off search搜索
	class NavClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// One intent is built before the network check and filled in for each view; without a
			// network, only the notice is shown.
			Intent intent = new Intent(HomeActivity.this, StoreNewActivity.class);
			if (NetworkUtil.isNetworkAvailable(HomeActivity.this)) {
				switch (v.getId()) {
				case R.id.home_ll_new:
					intent.putExtra("titleName", "新品上架");
					intent.putExtra("currentUrl", "search.php?category=126");
					startActivity(intent);
					break;
				case R.id.home_ll_hot:
					intent.putExtra("titleName", "推荐热卖");
					intent.putExtra("currentUrl", "search.php?intro=best");
					// The hot and discount entries also pass "currenItem" with 1 and 2; the
					// new-products entry passes none.
					intent.putExtra("currenItem", 1);
					startActivity(intent);
					break;
				case R.id.home_ll_off:
					intent.putExtra("titleName", "折扣专区");
					intent.putExtra("currentUrl", "search.php?intro=promotion");
					intent.putExtra("currenItem", 2);
					startActivity(intent);
					break;
				case R.id.home_btn_search:
					String keyword = searchEdit.getText().toString().trim();
					if (keyword.equals("")) {
						Toast.makeText(HomeActivity.this, "输入不能为空哦!", Toast.LENGTH_SHORT).show();
					} else {
						// The keyword is URL-encoded as UTF-8, e.g. "air max" becomes "air+max" and
						// "a&b" becomes "a%26b".
						try {
							keyword = URLEncoder.encode(keyword, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// The search passes "current" with 0 and no "titleName", unlike the
						// category entries. If encoding throws, the trimmed keyword is sent
						// unencoded.
						intent.putExtra("current", 0);
						intent.putExtra("currentUrl", "search.php?id=126&keywords=" + keyword);
						startActivity(intent);
					}
					break;
				}
			} else {
				NetworkUtil.notifyNoNetwork(HomeActivity.this);
			}
		}
	}

	/**
	 * Matches an optional sign followed either by digits with an optional fraction ("12", "-3.5")
	 * or by an optional fraction alone ("+.5"). Because that second branch may be empty, "" and a
	 * lone "-" also match, while "1." does not.
	 */
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$");
		if (!pattern.matcher(str).matches()) {
			return false;
		} else {
			return true;
		}
	}

	// 页面切换时更新指示点
	class DotPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
		/**
		 * The previously selected page, kept so its dot can be reset on the next selection.
		 */
		private int lastPage = 0;

		@Override
		public void onPageSelected(int arg0) {
			currentPage = arg0;
			// Dots are indexed by page modulo the banner count; for example, with 3 banners, page
			// 4 lights dot 1. bannerViews must not be empty.
			dotViews.get(lastPage % bannerViews.size()).setBackgroundResource(R.drawable.dot_normal_shape);
			dotViews.get(arg0 % bannerViews.size()).setBackgroundResource(R.drawable.dot_focused_style);
			lastPage = arg0;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}

	// 将广告添加到viewpager中
	class AdSlideHolder extends android.support.v4.view.PagerAdapter {
		final HomeActivity activity = HomeActivity.this;

		@Override
		public int getCount() {
			return bannerViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// A View can have only one parent, so a banner still attached elsewhere is removed
			// from that parent before being added to the pager.
			if (bannerViews.get(position).getParent() == null) {
				((ViewPager) container).addView(bannerViews.get(position));
			} else {
				((ViewGroup) bannerViews.get(position).getParent()).removeView(bannerViews.get(position));
				((ViewPager) container).addView(bannerViews.get(position));
			}

			// Every call attaches a new AdClickListener built from this adapter.
			bannerViews.get(position % bannerViews.size()).setOnClickListener(new AdClickListener(this));

			return bannerViews.get(position % bannerViews.size());
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(bannerViews.get(position % bannerViews.size()));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the banner view itself as the page key, so identity
			// comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}

	// 捆绑到自动切换的线程
	private class AutoScrollTask implements Runnable {
		@Override
		public void run() {
			// Locks on viewPager while updating currentPage. The modulo wraps the index; for
			// example, with 3 banners page 2 goes to 0. An empty banner list makes the modulo
			// throw ArithmeticException.
			synchronized (viewPager) {
				currentPage = (currentPage + 1) % bannerViews.size();
				// The actual page change is left to scrollHandler, since this runs on the
				// scheduler thread and views may only be changed on the UI thread.
				scrollHandler.obtainMessage().sendToTarget();
			}
		}
	}

	// 广告图片加载的动画效果，渐渐显示
	private static class BannerLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so every listener instance and every load share it, and each
		 * URI fades in only once per process.
		 */
		static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					// Fades the image in over 500 ms.
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}
}
