/*
 * An Android forum screen with three swipeable pages: a hot-post list topped by a banner pager, a
 * list of forum sections, and eight fixed category entries. Tab labels and swipes both go through
 * the outer pager. Selecting a page slides a one-third-width cursor and starts a background load
 * when that page's list is still empty. Loaders run on new threads after a network check, and the
 * adapters read the shared posts and forums lists. Item clicks open detail screens, passing ids as
 * extras. The banner pager maps huge positions onto a few views by remainder, and between onResume
 * and onPause a scheduled task advances currentBanner every six seconds and hands the page change
 * to a handler.
 */
package com.selvatec.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.Article;
import com.selvatec.domain.OrderRecord;
import com.selvatec.image.AvatarLoader;
import com.selvatec.util.NetworkUtil;
import com.selvatec.ui.ChildViewPager;
import com.selvatec.ui.ParentViewPagerChild;
import com.selvatec.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BBSActivity extends BaseActivity {
	private  static String TAG = "BBSActivity";
	
	private TextView titleView, secondTab, thirdTab;
	TextView firstTab;
	private TextView consultTab, complaintTab, oldTab, shoppingTab,
			clutterTab, accessoryTab, serviceTab, temporaryTab;
	private ListView hotListView, forumListView;
	/**
	 * cursorOffset is one third of the screen width in pixels. It is both the width of the cursor
	 * and the distance the cursor moves per tab.
	 */
	private int cursorWidth, cursorOffset;
	private ParentViewPagerChild viewPager;
	private ImageView cursorView;
	/**
	 * Index 0 to 2 of the selected outer page; item clicks read it to decide which list and which
	 * target screen apply.
	 */
	private int currentTab = 0;
	/**
	 * Holds the hot, forum and category pages in that order, so the page index, the tab index and
	 * currentTab always agree.
	 */
	private List<View> pageViews = new ArrayList<View>();
	public int pageIndex;
	ChildViewPager childViewPager;
	View headerView;
	LinearLayout loadingView;
	private ScheduledExecutorService scheduler;
	boolean autoScrollEnabled;
	/**
	 * Written by the scheduler thread in AutoScrollTask and by the UI thread in
	 * DotPageChangeListener, hence volatile, so each side reads the other's latest write.
	 */
	private volatile int currentBanner = 0;
	/**
	 * Backing lists for the two adapters; while one is empty, selecting its tab starts a fresh
	 * load.
	 */
	List<Article> posts = new ArrayList<Article>();
	List<OrderRecord> forums = new ArrayList<OrderRecord>();
	HotPostAdapter hotAdapter;
	ForumAdapter forumAdapter;
	OrderRecord currentForum;
	Article currentPost;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	boolean loaded = false;
	AvatarLoader forumImageLoader;
	
	List<String> subjects = new ArrayList<String>();
	/**
	 * Indexed like bannerViews: the banner at remainder i opens the topic id at index i in
	 * BannerTouchListener.
	 */
	List<String> topicIds = new ArrayList<String>();
	List<View> bannerViews = new ArrayList<View>();
	/**
	 * Needs at least as many entries as bannerViews, since DotPageChangeListener indexes it by the
	 * banner remainder.
	 */
	List<View> dotViews;
	Handler uiHandler = new AdBannerHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.host_bbs);

		titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText("论坛");

		// Shown at once because loadHotPosts below starts fetching the first tab.
		loadingView = (LinearLayout) findViewById(R.id.bbs_load);
		loadingView.setVisibility(View.VISIBLE);

		firstTab = (TextView) findViewById(R.id.bbs_tv_top1);
		secondTab = (TextView) findViewById(R.id.bbs_tv_top2);
		thirdTab = (TextView) findViewById(R.id.bbs_tv_top3);
		
		firstTab.setOnClickListener(new TabClickListener());
		secondTab.setOnClickListener(new TabClickListener());
		thirdTab.setOnClickListener(new TabClickListener());

		// The hot and forum pages each inflate their own copy of the same list layout, so each
		// page owns a separate ListView found by the same id.
		View hotView = LayoutInflater.from(BBSActivity.this).inflate(
				R.layout.collection_listview, null);
		View forumView = LayoutInflater.from(BBSActivity.this).inflate(
				R.layout.collection_listview, null);
		View fleaView = LayoutInflater.from(BBSActivity.this).inflate(
				R.layout.bbs_flea, null);

		consultTab = (TextView) fleaView.findViewById(R.id.bbs_flea_consult);
		complaintTab = (TextView) fleaView
				.findViewById(R.id.bbs_flea_complaint);
		oldTab = (TextView) fleaView.findViewById(R.id.bbs_flea_old);
		shoppingTab = (TextView) fleaView.findViewById(R.id.bbs_flea_shopping);
		clutterTab = (TextView) fleaView.findViewById(R.id.bbs_flea_clutter);
		accessoryTab = (TextView) fleaView
				.findViewById(R.id.bbs_flea_accessory);
		serviceTab = (TextView) fleaView.findViewById(R.id.bbs_flea_service);
		temporaryTab = (TextView) fleaView
				.findViewById(R.id.bbs_flea_temporary);

		consultTab.setOnClickListener(new FleaClickListener());
		complaintTab.setOnClickListener(new FleaClickListener());
		oldTab.setOnClickListener(new FleaClickListener());
		shoppingTab.setOnClickListener(new FleaClickListener());
		clutterTab.setOnClickListener(new FleaClickListener());
		accessoryTab.setOnClickListener(new FleaClickListener());
		serviceTab.setOnClickListener(new FleaClickListener());
		temporaryTab.setOnClickListener(new FleaClickListener());

		headerView = View.inflate(this, R.layout.child_viewpager, null);
		hotListView = (ListView) hotView.findViewById(R.id.mine_collect_listview);
		forumListView = (ListView) forumView.findViewById(R.id.mine_collect_listview);
		loadDiscussions();
		
		// The banner header is added as non-selectable, so tapping it gives no item click. It
		// still takes list position 0, which shifts every post row down by one.
		hotListView.addHeaderView(headerView, null, false);
		hotAdapter = new HotPostAdapter();
		forumAdapter = new ForumAdapter();
		hotListView.setAdapter(hotAdapter);
		forumListView.setAdapter(forumAdapter);

		hotListView.setOnItemClickListener(new PostItemClickListener());
		forumListView.setOnItemClickListener(new PostItemClickListener());
		
		pageViews.add(hotView);
		pageViews.add(forumView);
		pageViews.add(fleaView);
		// pageViews must be filled before the adapter is attached, since getCount reads its size.
		viewPager = (ParentViewPagerChild) findViewById(R.id.bbs_viewpager);
		viewPager.setAdapter(new CollectionPagerAdapter());
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener());
		initCursor();
		// The change listener is attached only after setCurrentItem(0), so onPageSelected never
		// loads tab 0 here and the first tab is fetched directly.
		loadHotPosts();
		forumImageLoader = new AvatarLoader(this);
		
		firstTab.getViewTreeObserver().addOnGlobalLayoutListener(new WidthLayoutListener(this));
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		
		// Shows a placeholder while loading and empty_photo for empty or failed URIs, caching in
		// memory only.
		displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.g_car_sample)
			.showImageForEmptyUri(R.drawable.empty_photo)
			.showImageOnFail(R.drawable.empty_photo)
			.cacheInMemory(true)
			.cacheOnDisk(false)
			.build();
	}

	/**
	 * 初始化动画，这个就是页卡滑动时，下面的横线也滑动的效果，在这里需要计算一些数据
	 */
	private void initCursor() {
		cursorView = (ImageView) findViewById(R.id.msg_iv_cursor);
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.iv_cursor);
		cursorWidth = bitmap.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each of the three tabs gets a third of the screen. On a 1080-pixel-wide display
		// cursorOffset is 360, so the cursor is 360 pixels wide and slides 360 pixels per tab.
		cursorOffset = dm.widthPixels / 3;
		ViewGroup.LayoutParams layoutParams = cursorView.getLayoutParams();
		layoutParams.width = cursorOffset;
		cursorView.setLayoutParams(layoutParams);
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		matrix.setTranslate(DensityUtil.dipToPx(this, 100), 100);
		cursorView.setImageMatrix(matrix);
	}
	
	/**
	 * Starts a fresh single-thread scheduler that runs AutoScrollTask one second after the call
	 * and then every six seconds.
	 */
	final void startAutoScroll() {
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(new AutoScrollTask(), 1, 6,
				TimeUnit.SECONDS);
	}
	
	@Override
	protected void onResume() {
		if (autoScrollEnabled) {
            // A new executor is made on each resume because the one shut down in onPause cannot
            // accept tasks again.
            scheduler = Executors.newSingleThreadScheduledExecutor();          
            scheduler.scheduleAtFixedRate(new AutoScrollTask() , 1 , 6 , TimeUnit.SECONDS);
        }
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		// Stops the banner ticks while the screen is hidden; by default shutdown cancels the
		// periodic task.
		if (autoScrollEnabled)
            scheduler.shutdown();
		super.onPause();
	}

	/**
	 * Each loader runs on its own new thread after a network check. With no network, only an error
	 * is shown and the list stays as it is.
	 */
	public void loadHotPosts() { 
		if (NetworkUtil.isNetworkAvailable(this)) {
			new Thread(new HeatRankLoader(this)).start();
		} else {
			NetworkUtil.showNetworkError(this);
		}
	}
	
	public void loadForums() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			new Thread(new ForumListLoader(this)).start();
		} else {
			NetworkUtil.showNetworkError(this);
		}
	}
	
	/**
	 * Same pattern as loadHotPosts, with BBSAdvertLoadThread as the worker thread.
	 */
	public void loadDiscussions() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			new BBSAdvertLoadThread(this).start();
		} else {
			NetworkUtil.showNetworkError(this);
		}
	}
	
	/**
	 * Reacts to each page selection, whether it comes from a swipe or from TabClickListener
	 * calling setCurrentItem.
	 */
	private class PageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			
			// Built before currentTab changes, because the old value is the start point. Moving
			// from tab 0 to tab 2 with cursorOffset 360 slides from x 0 to x 720.
			Animation animation = new TranslateAnimation(cursorOffset
					* currentTab, cursorOffset * arg0, 0, 0);
			currentTab = arg0;
			// fillAfter keeps the cursor at its end position instead of letting it return to its
			// layout position when the animation ends.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorView.startAnimation(animation);
			
			if (NetworkUtil.isNetworkAvailable(BBSActivity.this)) {
				// Loads lazily: a tab's list is fetched only while its backing list is empty, and
				// the category page (index 2) never loads anything.
				switch (currentTab) {
				case 0:
					if (posts.size() == 0) {
						loadingView.setVisibility(View.VISIBLE);
						loadHotPosts();
					}
					break;
				case 1:
					if (forums.size() == 0) {
						loadingView.setVisibility(View.VISIBLE);
						loadForums();
					}
					break;
				default:
					break;
				}
			} else {
				NetworkUtil.showNetworkError(BBSActivity.this);
			}
		}
		
	}

	/**
	 * Maps the three tab labels to pages 0, 1 and 2 and leaves the cursor and loading work to
	 * PageChangeListener.
	 */
	private class TabClickListener implements OnClickListener {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.bbs_tv_top1:
				viewPager.setCurrentItem(0);
				break;
			case R.id.bbs_tv_top2:
				viewPager.setCurrentItem(1);
				break;
			case R.id.bbs_tv_top3:
				viewPager.setCurrentItem(2);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Serves the fixed three pages. Each page view is its own key object, which isViewFromObject
	 * compares by identity.
	 */
	private class CollectionPagerAdapter extends PagerAdapter {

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
	 * Shared by both lists, it branches on currentTab rather than on the AdapterView that was
	 * clicked.
	 */
	private class PostItemClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view,
				int position, long id) {
			if (NetworkUtil.isNetworkAvailable(BBSActivity.this)) {
				switch (currentTab) {
				case 0:
					Intent intent = new Intent(BBSActivity.this, BBSPalyActivity.class);
					// Shifted by one for the banner header: the first post row arrives as position
					// 1 and reads posts.get(0).
					intent.putExtra("tid", posts.get(position - 1).getTid());
					intent.putExtra("fid", posts.get(position - 1).getFid());
					intent.putExtra("subject", posts.get(position - 1).getSubject());
					Log.i(TAG, posts.get(position - 1).getTid() + " " + posts.get(position - 1).getFid());
					startActivity(intent);
					break;
				case 1:		
					Intent intent2 = new Intent(BBSActivity.this, BBSDetailActivity.class);
					// The forum list has no header, so its position indexes forums directly.
					intent2.putExtra("fid", forums.get(position).getFid());
					intent2.putExtra("hotName", forums.get(position).getName());
					startActivity(intent2);
				default:
					break;
				}
			} else {
				NetworkUtil.showNetworkError(BBSActivity.this);
			}
		}
	}

	/**
	 * Each of the eight category labels opens BBSFleaDatail with fleaId 1 to 8. A view without a
	 * matching id would start it with no fleaId extra.
	 */
	private class FleaClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (NetworkUtil.isNetworkAvailable(BBSActivity.this)) {
				Intent intent = new Intent(BBSActivity.this, BBSFleaDatail.class);
				switch (v.getId()) {
				case R.id.bbs_flea_consult:
					intent.putExtra("fleaId", 1);
					break;
				case R.id.bbs_flea_complaint:
					intent.putExtra("fleaId", 2);
					break;
				case R.id.bbs_flea_old:
					intent.putExtra("fleaId", 3);
					break;
				case R.id.bbs_flea_shopping:
					intent.putExtra("fleaId", 4);
					break;
				case R.id.bbs_flea_clutter:
					intent.putExtra("fleaId", 5);
					break;
				case R.id.bbs_flea_accessory:
					intent.putExtra("fleaId", 6);
					break;
				case R.id.bbs_flea_service:
					intent.putExtra("fleaId", 7);
					break;
				case R.id.bbs_flea_temporary:
					intent.putExtra("fleaId", 8);
					break;
				default:
					break;
				}
				BBSActivity.this.startActivity(intent);
			} else {
				NetworkUtil.showNetworkError(BBSActivity.this);
			}
		}
	}
	
	/**
	 * getItem returns the position itself, not a post; the click listener reads posts directly
	 * instead.
	 */
	class HotPostAdapter extends BaseAdapter {
		
		private HotPostAdapter() {
		}

		@Override
		public int getCount() {
			return posts.size();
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
		public View getView(int position, View view, ViewGroup arg2) {
			HotViewHolder holder;
			// Holder reuse: a row's views are inflated and looked up once, and recycled rows carry
			// their holder in the tag.
			if (view == null) {
				holder = new HotViewHolder();
				view = LayoutInflater.from(BBSActivity.this).inflate(
						R.layout.bbs_listview_item, null);
				holder.subjectView = (TextView) view.findViewById(R.id.bbs_hot_subject);
				holder.forumView = (TextView) view.findViewById(R.id.bbs_hot_forum);
				holder.authorView = (TextView) view.findViewById(R.id.bbs_hot_author);
				holder.lookView = (TextView) view.findViewById(R.id.bbs_hot_look);
				holder.timeView = (TextView) view.findViewById(R.id.bbs_hot_time);
				holder.avatarView = (ImageView) view.findViewById(R.id.bbs_hot_head);
				view.setTag(holder);
			} else {
				holder = (HotViewHolder) view.getTag();
			}
			// currentPost is a shared field overwritten on every bind, so afterwards it refers
			// only to the last row drawn.
			currentPost = posts.get(position);
			holder.subjectView.setText(currentPost.getSubject());
			holder.forumView.setText(currentPost.getForum());
			holder.authorView.setText(currentPost.getAuthor());
			holder.lookView.setText(currentPost.getHeats());
			// Keeps the date part, up to the space.
			holder.timeView.setText(currentPost.getDateline().split(" ")[0]);
			AvatarLoader loader = new AvatarLoader(BBSActivity.this);
			// The avatar script on the forum host takes the author's uid as a query; for example,
			// uid 42 gives forumHost followed by /uc_server/avatar.php?uid=42.
			String avatarUrl = ApiUrls.forumHost + "/uc_server/avatar.php?uid=" + currentPost.getAuthorId();
			// displayOptions supplies the placeholders, and imageListener fades the image in the
			// first time its URL finishes loading.
			imageLoader.displayImage(avatarUrl, holder.avatarView, displayOptions, imageListener);
			
			return view;
		}
		
		private class HotViewHolder {
			public TextView subjectView;
			public TextView forumView;
			public TextView authorView;
			public TextView lookView;
			public TextView timeView;
			public ImageView avatarView;
		}
	}
	
	/**
	 * getItem and getItemId return fixed values, so callers find forums by position, as
	 * PostItemClickListener does.
	 */
	class ForumAdapter extends BaseAdapter {
		
		private ForumAdapter() {
		}

		@Override
		public int getCount() {
			return forums.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ForumViewHolder holder;
			if (convertView == null) {
				holder = new ForumViewHolder();
				convertView = View.inflate(BBSActivity.this, R.layout.bbs_discuss_item, null);
				holder.avatarView = (ImageView) convertView.findViewById(R.id.bbs_discuss_img);
				holder.nameView = (TextView) convertView.findViewById(R.id.bbs_discuss_name);
				holder.describeView = (TextView) convertView.findViewById(R.id.bbs_discuss_describe);
				holder.moderatorsView = (TextView) convertView.findViewById(R.id.bbs_discuss_moderators);
				convertView.setTag(holder);
			} else {
				holder = (ForumViewHolder) convertView.getTag();
			}
			
			currentForum = forums.get(position);
			holder.nameView.setText(currentForum.getName());
			holder.describeView.setText(currentForum.getDescription());
			// The moderators text from getModerators is shown after a fixed label prefix.
			holder.moderatorsView.setText("版主：" + currentForum.getModerators());
			forumImageLoader = new AvatarLoader(BBSActivity.this);
			// Section icons go through AvatarLoader, unlike the hot-list avatars, which use the
			// universal image loader.
			forumImageLoader.displayImage(currentForum.getIcon(), holder.avatarView);
			return convertView;
		}
		
		private class ForumViewHolder {
			public TextView nameView;
			public TextView describeView;
			public TextView moderatorsView;
			public ImageView avatarView;
		}
	}
	
	/**
	 * Fades an image in only on the first completed load of its URL. Later loads of the same URL,
	 * such as a recycled row, appear without the 500 ms animation.
	 */
	private static class ImageFadeListener extends SimpleImageLoadingListener {

		/**
		 * Static, so the record of URLs already shown is shared by every listener and outlives any
		 * one activity within the process.
		 */
		static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap is skipped before recording, so a failed URL can still fade in on a
			// later successful load.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}
	
	/**
	 * Initialised during construction, before onCreate, so it is set before any hot-post row is
	 * bound.
	 */
	private ImageLoadingListener imageListener = new ImageFadeListener();
	
	/**
	 * Gives the banner an endless feel: getCount reports Integer.MAX_VALUE, and each position maps
	 * to bannerViews by remainder, so with three banners position 7 shows view 1. bannerViews must
	 * be non-empty before paging, since the remainder divides by its size.
	 */
	class BannerPagerAdapter extends PagerAdapter {
		final BBSActivity activity = BBSActivity.this;

		@Override
		public int getCount() {
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			return v == o;
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// The same banner view object is reused for every position with the same remainder, so
			// a view that is still attached is removed before it is added again; its tag keeps the
			// position it now shows.
			View banner = bannerViews.get(position % bannerViews.size());
			if (banner.getParent() != null) {
				((ViewGroup) banner.getParent()).removeView(banner);
			}
			((ViewPager) container).addView(banner);
			banner.setTag(position);
			return bannerViews.get(position % bannerViews.size());
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		/**
		 * With three banners and the pager on item 4, destroying position 1 keeps view 1, since 4
		 * % 3 is also 1 and that view is on screen.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			// A view added again for another position since then, or shown by the current page,
			// stays.
			if (Integer.valueOf(position).equals(bannerViews.get(position % bannerViews.size()).getTag())
					&& ((ViewPager) container).getCurrentItem() % bannerViews.size() != position % bannerViews.size()) {
				((ViewPager) container).removeView(
						bannerViews.get(position % bannerViews.size()));
			}
		}
		
	}
	
	private Handler pageHandler = new BBSPageHandler(this);
	
	/**
	 * Runs on the scheduler thread. It only advances the index and posts a message, leaving the
	 * pager change to pageHandler rather than touching views from this thread.
	 */
	private class AutoScrollTask implements Runnable {
        @Override
        public void run() {       
            // childViewPager must be assigned before the first run, because synchronizing on null
            // throws a NullPointerException.
            synchronized (childViewPager) {
                System.out.println("currentItem: " + currentBanner);
                // Wraps within the banner count: with four banners, 3 becomes 0.
                currentBanner = (currentBanner + 1) % bannerViews.size();
                pageHandler.obtainMessage().sendToTarget();
            }
        }
    }
	
	/**
	 * Keeps one dot focused by resetting the previous remainder's dot and setting the new one;
	 * moving from position 5 to 6 with three banners turns dot 2 off and dot 0 on.
	 */
	class DotPageChangeListener implements OnPageChangeListener {

		private int currentDot = 0;
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int pos) {
			// Stores the raw pager position, so the next AutoScrollTask tick counts on from the
			// page the user reached.
			currentBanner = pos;
			dotViews.get(currentDot % bannerViews.size()).setBackgroundResource(R.drawable.dot_normal);
			dotViews.get(pos % bannerViews.size()).setBackgroundResource(R.drawable.dot_focused);
			currentDot = pos % bannerViews.size();
		}
		
	}
	/**
	 * Treats a touch as a tap only when the up event lands on exactly the down coordinates; any
	 * movement at all leaves the gesture to the pager as a swipe.
	 */
	class BannerTouchListener implements OnTouchListener{
		PointF downPoint = new PointF();
        PointF movePoint = new PointF();

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			movePoint.x = event.getX();
			movePoint.y = event.getY();
			if(event.getAction()==MotionEvent.ACTION_DOWN){
				 downPoint.x = event.getX();
                 downPoint.y = event.getY();
			}
			// Only a tap returns true and consumes the event; every other event returns false so
			// the pager still receives the gesture.
			if (event.getAction() == MotionEvent.ACTION_UP && downPoint.x==movePoint.x && downPoint.y==movePoint.y) {
				Intent intent = new Intent(BBSActivity.this, BBSPalyActivity.class);
				intent.putExtra("tid", topicIds.get(currentBanner % bannerViews.size()));
				// Every banner opens its topic with fid fixed at 7, whatever the banner.
				intent.putExtra("fid", 7);
				startActivity(intent);
				return true;
			}
			return false;
		}
	}
}
