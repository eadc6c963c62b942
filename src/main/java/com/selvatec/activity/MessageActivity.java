/*
 * Shows a news screen of four swipeable tabs, each a pull-to-refresh list of Shipment rows, with
 * an advert banner as the first tab's list header. onCreate wires every tab's list, adapter,
 * refresh view and click listener, then starts the banner load and the first tab's page-1 load on
 * background threads. The other tabs load their first page only when they are selected while still
 * empty. The field currentTab, set by CursorPageListener, decides which list, message list and
 * task every refresh and click handler uses, so the order of pageViews must match tab indexes 0 to
 * 3. While the activity is resumed, a scheduled task advances currentBannerIndex every six seconds
 * and hands the page change to scrollHandler; it skips an advance while the banner is being
 * touched.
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
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.Shipment;
import com.selvatec.image.AvatarLoader;
import com.selvatec.ui.ChildViewPager;
import com.selvatec.ui.MyListView;
import com.selvatec.ui.ParentViewPagerChild;
import com.selvatec.ui.PullToRefreshView;
import com.selvatec.ui.PullToRefreshView.OnFooterRefreshListener;
import com.selvatec.ui.PullToRefreshView.OnHeaderRefreshListener;
import com.selvatec.util.NetworkUtil;
import com.selvatec.utils.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 *资讯界面
 */
public class MessageActivity extends BaseActivity implements OnHeaderRefreshListener, OnFooterRefreshListener {

	public static String TAG = "MessageActivity";

	private TextView titleText;

	private TextView tabLabel1, tabLabel2, tabLabel3, tabLabel4;
	/**
	 * Underline cursor beneath the tab labels; initCursor stretches it to one tab width and
	 * CursorPageListener slides it between tabs.
	 */
	private ImageView cursorImage;
	private ParentViewPagerChild tabPager;
	private ListView firstTabList, secondTabList, thirdTabList,fourthTabList;
	/**
	 * The four tab pages in tab order; MessagePagerAdapter serves them by position, so the view at
	 * index i must be the page that currentTab value i refers to.
	 */
	private List<View> pageViews = new ArrayList<View>();
	/**
	 * cursorWidth holds the cursor drawable's width in pixels. tabWidth is a quarter of the screen
	 * width once initCursor runs and is 0 before that. currentTab is the selected page, 0 to 3,
	 * and the refresh and click handlers read it.
	 */
	int cursorWidth, tabWidth = 0, currentTab = 0;

    PullToRefreshView firstRefreshView,secondRefreshView,thirdRefreshView,fourthRefreshView;
    View bannerHeader;
    ChildViewPager bannerPager;
    /**
     * Banner indicator dots. DotPageListener indexes this list with the pager position, so it
     * needs an entry for every banner page.
     */
    List<View> dotViews;

    /**
     * Created in onResume and shut down in onPause, so each resumed period gets its own executor.
     */
    private ScheduledExecutorService scheduledExecutor;

    EditText searchInput;
     /**
      * Set from a finger-down on the banner until the finger lifts or the gesture is cancelled. It
      * is written by touch handling on the UI thread and read by AutoScrollTask on the executor
      * thread, which skips an advance while it is set.
      */
     boolean isTouching;

     DisplayImageOptions imageOptions;
     ImageLoader imageLoader;

    /**
     * Builds the whole screen in one pass. The order matters where later steps read earlier ones:
     * the banner header must be on the first list before its adapter is set, and every page view
     * must be in pageViews before the pager gets its adapter.
     */
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.host_message);
		
		//设置标题
		titleText = (TextView) findViewById(R.id.title_top);
		titleText.setText("资讯");
		
		
		// Loading indicator shown from the start; CursorPageListener shows it again before a tab's
		// first load.
		loadingLayout = (LinearLayout)findViewById(R.id.msg_load);
		loadingLayout.setVisibility(View.VISIBLE);
		
		searchInput = (EditText)findViewById(R.id.msg_et_search);
		searchButton = (Button)findViewById(R.id.msg_btn_search);
		// Search taps are handled by a SearchClickListener that is given this activity.
		searchButton.setOnClickListener(new SearchClickListener(this));

        //顶部选项卡的设置
		tabLabel1 = (TextView)findViewById(R.id.msg_tv_top1);
		tabLabel2 = (TextView)findViewById(R.id.msg_tv_top2);
		tabLabel3 = (TextView)findViewById(R.id.msg_tv_top3);
		tabLabel4 = (TextView)findViewById(R.id.msg_tv_top4);
		tabLabel1.setOnClickListener(new TabClickListener());
		tabLabel2.setOnClickListener(new TabClickListener());
		tabLabel3.setOnClickListener(new TabClickListener());
		tabLabel4.setOnClickListener(new TabClickListener());
		
		//设置滑动页面中的内容，分别填入相应的视图

        //--填入视图
		View firstTabView = LayoutInflater.from(this).inflate(R.layout.msg_listview, null);
        // All four pages inflate the same layout, so each page's list and refresh view are found
        // by the same ids, each within its own inflated tree.
        View secondTabView = LayoutInflater.from(this).inflate(R.layout.msg_listview, null);
        View thirdTabView  = LayoutInflater.from(this).inflate(R.layout.msg_listview, null);
		View fourthTabView = LayoutInflater.from(this).inflate(R.layout.msg_listview, null);
		

        //列表的初始化
		new MyListView(this);
		firstTabList = (ListView) firstTabView.findViewById(R.id.msg_listview);
		secondTabList = (ListView) secondTabView.findViewById(R.id.msg_listview);
		thirdTabList = (ListView) thirdTabView.findViewById(R.id.msg_listview);
		fourthTabList = (ListView)fourthTabView.findViewById(R.id.msg_listview) ;

        //刷新视图的初始化
        firstRefreshView = (PullToRefreshView)firstTabView.findViewById(R.id.msg_pull_refresh_view);
        secondRefreshView = (PullToRefreshView)secondTabView.findViewById(R.id.msg_pull_refresh_view);
        thirdRefreshView = (PullToRefreshView)thirdTabView.findViewById(R.id.msg_pull_refresh_view);
        fourthRefreshView = (PullToRefreshView)fourthTabView.findViewById(R.id.msg_pull_refresh_view);
//Banner
        bannerHeader = View.inflate(this, R.layout.child_viewpager, null);
        loadBanner();
        // The banner header is added before setAdapter is called, because older Android versions
        // reject addHeaderView after an adapter is set. The header takes list position 0 in the
        // first tab; it is not selectable, so a tap on it is left to the banner and opens no row.
        firstTabList.addHeaderView(bannerHeader,null,false);

        //--添加页面数据
        loadFirstTab(1);

        //--为页面中的listview绑定数据源
		firstTabAdapter = new FirstTabAdapter();

        secondTabAdapter = new SecondTabAdapter();

		thirdTabAdapter =  new ThirdTabAdapter();

		fourthTabAdapter = new FourthTabAdapter();

		// firstTabList already has its header at this point, so its list positions run one ahead
		// of adapter positions; ItemClickListener subtracts that one for tab 0.
		firstTabList.setAdapter(firstTabAdapter);

		secondTabList.setAdapter(secondTabAdapter);

		thirdTabList.setAdapter(thirdTabAdapter);

        fourthTabList.setAdapter(fourthTabAdapter);

        //listview的点击事件
        firstTabList.setOnItemClickListener(new ItemClickListener());

        // One listener type serves all four lists; it picks the message list from currentTab, not
        // from the list that was clicked.
        secondTabList.setOnItemClickListener(new ItemClickListener());
        thirdTabList.setOnItemClickListener(new ItemClickListener());
        fourthTabList.setOnItemClickListener(new ItemClickListener());
		

		//装载页面布局
		pageViews.add(firstTabView);
		pageViews.add(secondTabView);
		pageViews.add(thirdTabView);
		pageViews.add(fourthTabView);
		
		tabPager = (ParentViewPagerChild)findViewById(R.id.msg_viewpager);
		// The pager adapter serves pageViews by position, which is why the four pages were added
		// in tab order above.
		tabPager.setAdapter(new MessagePagerAdapter()); //设置适配器

		// The default page is set before the page-change listener is attached, so onPageSelected
		// does not fire for tab 0; tab 0 gets its data from the loadFirstTab call earlier in
		// onCreate instead.
		tabPager.setCurrentItem(0);//设置默认页面
		tabPager.setOnPageChangeListener(new CursorPageListener()); //设置页面改变的监听函数
		initCursor(); //初始化滑动游标
		
		//设置listview的页面刷新监听器
		firstRefreshView.setOnFooterRefreshListener((OnFooterRefreshListener)this);
        firstRefreshView.setOnHeaderRefreshListener((OnHeaderRefreshListener)this);

        // Every refresh view reports to this activity. onHeaderRefresh and onFooterRefresh ignore
        // which view fired and act on currentTab, which is the visible page when the user pulls.
        secondRefreshView.setOnFooterRefreshListener((OnFooterRefreshListener)this);
        secondRefreshView.setOnHeaderRefreshListener((OnHeaderRefreshListener)this);

        thirdRefreshView.setOnFooterRefreshListener((OnFooterRefreshListener)this);
        thirdRefreshView.setOnHeaderRefreshListener((OnHeaderRefreshListener)this);

        fourthRefreshView.setOnFooterRefreshListener((OnFooterRefreshListener)this);
        fourthRefreshView.setOnHeaderRefreshListener((OnHeaderRefreshListener)this);


//模块的初始化
        dataHelper = new AvatarLoader(getApplicationContext());

//图像加载器
        imageLoader = ImageLoader.getInstance();

        // The loader is a shared singleton; the adapters use it with imageOptions to fetch row
        // thumbnails.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));

        // The adapters read imageLoader and imageOptions only in getView, which list layout calls
        // after onCreate returns, so building them here at the end still comes before any row is
        // bound. The options show a sample image while loading and empty_photo when the URI is
        // empty or the load fails. They cache in memory only and round the corners with radius 5.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.g_car_sample)
                .showImageForEmptyUri(R.drawable.empty_photo)
                .showImageOnFail(R.drawable.empty_photo)
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .displayer(new RoundedBitmapDisplayer(5))
                .build();
	}
		
	/**
	 * 初始化游标
	 */
	private void initCursor() {

		cursorImage = (ImageView) findViewById(R.id.msg_iv_cursor);
		// The drawable is decoded only to read its pixel width into cursorWidth; the bitmap itself
		// is not kept.
		cursorWidth = BitmapFactory.decodeResource(getResources(),R.drawable.iv_cursor).getWidth();

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// One tab per quarter of the screen. On a display 1080 pixels wide, tabWidth is 270, and
		// the cursor view is given that width below.
		tabWidth = dm.widthPixels / 4;

		ViewGroup.LayoutParams layoutParams = cursorImage.getLayoutParams();
		layoutParams.width = tabWidth;
		cursorImage.setLayoutParams(layoutParams);
			
		Matrix matrix = new Matrix();
		matrix.postTranslate(tabWidth, 0);
		matrix.setTranslate(DensityUtil.dipToPx(this, 100), 100);
		cursorImage.setImageMatrix(matrix);// 设置动画初始位置

	}

    /**
     * Posts the current tab's refresh task onto that tab's refresh view with a 10 ms delay, so the
     * task runs later on the UI thread instead of inside the pull callback. A currentTab outside 0
     * to 3 posts nothing.
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        //刷新操作
        switch (currentTab) {
            case 0:
                firstRefreshView.postDelayed(new RefreshListTask(this),10);
                break;
            case 1:
                secondRefreshView.postDelayed(new RefreshSecondListTask(this),10);
                break;
            case 2:
                thirdRefreshView.postDelayed(new RefreshThirdListTask(this),10);
                break;
            case 3:
                fourthRefreshView.postDelayed(new RefreshFourthListTask(this),10);
                break;
        }

    }

    /**
     * Dispatches the same way as onHeaderRefresh, but with each tab's load-more task, chosen by
     * currentTab and posted 10 ms later on that tab's refresh view.
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        //加载更多数据
        switch (currentTab) {
            case 0:
                firstRefreshView.postDelayed(new IncrementPageRunnable(this),10);
                break;
            case 1:
                secondRefreshView.postDelayed(new IncrementCountRunnable(this),10);
                break;
            case 2:
                thirdRefreshView.postDelayed(new LoadNextPageTask(this),10);
                break;
            case 3:
                fourthRefreshView.postDelayed(new LoadNextSecondPageTask(this),10);
                break;
        }
    }

	/*--- ViewPager组件滑动响应类 --*/
	class CursorPageListener implements ViewPager.OnPageChangeListener {
	
		/**
		 * Animates the cursor from the old tab's x to the new tab's x before updating currentTab,
		 * because the start offset needs the previous value. Moving from tab 1 to tab 3 with
		 * tabWidth 270 animates from 270 to 810. setFillAfter keeps the cursor at the end position
		 * once the 300 ms run finishes.
		 */
		@Override
		public void onPageSelected(int position) {
			Animation animation = new TranslateAnimation(currentTab*tabWidth, position*tabWidth, 0, 0);
			currentTab = position;//记录当前Tab 
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorImage.startAnimation(animation);

            // Tabs 1 to 3 start their page-1 load only while their message list is still empty, so
            // coming back to a loaded tab does not reload it. Tab 0 needs nothing here because
            // onCreate loads it. When offline, nothing loads and the user is notified.
            if(NetworkUtil.isNetworkAvailable(MessageActivity.this))
            {
            switch (position) {
                case 0:
                    break;
                case 1:
                    if (secondTabMessages.size() == 0) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        loadSecondTab(1);
                    }
                    break;
                case 2:
                    if (thirdTabMessages.size() == 0) {
                        loadingLayout.setVisibility(View.VISIBLE);
                       loadThirdTab(1);
                    }
                    break;
                case 3:
                    if (fourthTabMessages.size() == 0) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        loadFourthTab(1);
                    }
                    break;
            }
        }
        else
            {
                NetworkUtil.notifyNoNetwork(MessageActivity.this);
            }
		}
	
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}	
	
	/*
	 * 页面切换处理类
	 */
	class MessagePagerAdapter extends PagerAdapter {
	
		@Override
		public int getCount() {
			return pageViews.size();
		}
	
		/**
		 * Pages are never rebuilt. The same pre-inflated view is attached on instantiate and
		 * detached on destroy, so each list and its adapter survive being paged out.
		 */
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
			// instantiateItem returns the page view itself as its key, so identity is the right
			// match.
			return arg0 == arg1;
		}

	}
		
	/**
	 * 顶部选项按钮点击事件
	 */
	private class TabClickListener implements View.OnClickListener {
		/**
		 * Only moves the pager. The cursor animation and lazy load follow from CursorPageListener
		 * when the selected page actually changes, so tapping the tab that is already selected
		 * triggers neither.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.msg_tv_top1:
				tabPager.setCurrentItem(0);
				break;
			case R.id.msg_tv_top2:
				tabPager.setCurrentItem(1);
				break;
			case R.id.msg_tv_top3:
				tabPager.setCurrentItem(2);
				break;
			case R.id.msg_tv_top4:
				tabPager.setCurrentItem(3);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 第一页加载
	 * @param currentPage
	 */
	public void loadFirstTab(int currentPage){
		// Runs an ArticlePageLoader for the given page on a new thread and returns at once without
		// waiting for it. When offline, no thread starts and the user is notified.
		if(NetworkUtil.isNetworkAvailable(this)){
			new Thread(new ArticlePageLoader(this, currentPage)).start();
		}else{
			NetworkUtil.notifyNoNetwork(this);
		}
	}
	
	/**
	 * 第二页加载
	 * @param currentPage
	 */
	public void loadSecondTab(int currentPage){
		// Same pattern as loadFirstTab, using a SecondArticlePageLoader for the second tab's page.
		if(NetworkUtil.isNetworkAvailable(this)){
			new Thread(new SecondArticlePageLoader(this, currentPage)).start();
		}else{
			NetworkUtil.notifyNoNetwork(this);
		}
	}
	
	/**
	 * 第三页加载
	 * @param currentPage
	 */
	public void loadThirdTab(int currentPage){
		// Same pattern, using a NoticeListLoader for the third tab's page.
		if(NetworkUtil.isNetworkAvailable(this)){
			new Thread(new NoticeListLoader(this, currentPage)).start();
		}else{
			NetworkUtil.notifyNoNetwork(this);
		}
	}

	/**
	 * 第四页加载
	 * @param currentPage
	 */
	public void loadFourthTab(int currentPage){
		// Same pattern, using an ArticleListLoader for the fourth tab's page.
		if(NetworkUtil.isNetworkAvailable(this)){
			new Thread(new ArticleListLoader(this, currentPage)).start();
		}else{
			NetworkUtil.notifyNoNetwork(this);
		}
	}

	class ItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			// The detail screen receives the clicked row's id and title under msgId and msgTitle.
			// It is started only when the network is available; otherwise the user is notified and
			// nothing opens.
			Intent intent = new Intent(MessageActivity.this,MessageDetailActivity.class);
			
			if(NetworkUtil.isNetworkAvailable(MessageActivity.this)){
				// Rows are looked up by currentTab. In tab 0 the banner header sits at position 0,
				// so the first article arrives as position 1 and is read from
				// firstTabMessages.get(0). The other tabs have no header and use the position as
				// it is.
				switch(currentTab){
				case 0:
					// 第一页带有Banner头部，位置需减一
					intent.putExtra("msgId", firstTabMessages.get(position-1).getId());
					intent.putExtra("msgTitle", firstTabMessages.get(position-1).getTitle());
					break;
				case 1:
					intent.putExtra("msgId", secondTabMessages.get(position).getId());
					intent.putExtra("msgTitle", secondTabMessages.get(position).getTitle());
					break;
				case 2:
					intent.putExtra("msgId", thirdTabMessages.get(position).getId());
					intent.putExtra("msgTitle", thirdTabMessages.get(position).getTitle());
					break;
				case 3:
					intent.putExtra("msgId", fourthTabMessages.get(position).getId());
					intent.putExtra("msgTitle", fourthTabMessages.get(position).getTitle());
					break;
				}
				startActivity(intent);
			}else{
				NetworkUtil.notifyNoNetwork(MessageActivity.this);
			}
			
		}	
	}

	@Override
	protected void onResume(){

        // A new executor is needed on every resume, because the one stopped in the last onPause
        // cannot take new tasks. The first advance comes 1 second after resuming and then one
        // every 6 seconds.
        scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutor.scheduleAtFixedRate(new AutoScrollTask(), 1, 6, TimeUnit.SECONDS);//启动定时任务
        super.onResume();
    }

    @Override
    protected void onPause(){
        // shutdown stops further scheduled runs; a run that is already in progress may still
        // finish.
        scheduledExecutor.shutdown(); //取消自动换页任务
		super.onPause();
    }

	//滑动广告下的四个分页
	List<Shipment> firstTabMessages = new ArrayList<Shipment>();

	/**
	 * These message lists back the four adapters. Their indexes match the list rows except in tab
	 * 0, where the banner header comes first. An empty list is what CursorPageListener treats as a
	 * tab that has not been loaded.
	 */
	List<Shipment> secondTabMessages = new ArrayList<Shipment>();

	List<Shipment> thirdTabMessages = new ArrayList<Shipment>();

	List<Shipment> fourthTabMessages = new ArrayList<Shipment>();

	/**
	 * Per-tab page counters, starting at 1 like the page number that onCreate and
	 * CursorPageListener pass to the first loads.
	 */
	int firstTabPage = 1;
	int secondTabPage = 1;
	int thirdTabPage = 1;
	int fourthTabPage = 1;

	FirstTabAdapter firstTabAdapter;
    SecondTabAdapter secondTabAdapter;

	ThirdTabAdapter   thirdTabAdapter;

	FourthTabAdapter fourthTabAdapter;

     /**
      * The row currently being bound. Every getView call overwrites it, so its value only has
      * meaning within a single getView call.
      */
     Shipment currentMessage;

	/**
	 * Set in onCreate, and replaced with a new AvatarLoader each time an adapter binds a row.
	 */
	AvatarLoader dataHelper;
	
	LinearLayout loadingLayout;
	private Button searchButton;
	
	  /**
	   * Fades an image in only the first time its URI is displayed; later displays of the same
	   * URI, such as a row scrolled back into view, show it at once. The URI list is static and
	   * synchronized, so every instance shares it, and it gains one entry per distinct URI for as
	   * long as the class stays loaded.
	   */
	  private static  class ImageFadeListener extends SimpleImageLoadingListener{
	        static final List<String> displayedUrls = Collections.synchronizedList(new LinkedList<String>());

	        @Override
	        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

	            // A load that yields no bitmap is neither faded nor recorded, so a later
	            // successful load of that URI still fades in.
	            if (loadedImage != null) {
	                ImageView imageView = (ImageView) view;
	                boolean firstDisplay = !displayedUrls.contains(imageUri);
	                if (firstDisplay) {
	                	FadeInBitmapDisplayer.animate(imageView, 300);
	                    displayedUrls.add(imageUri);
	                }
	            }
	        }
	  }
	  
	  /**
	   * Runs on the executor thread. It only computes the next index and sends an empty message to
	   * scrollHandler; it does not move the pager itself. The index wraps around: with three
	   * banners, index 2 advances to (2 + 1) % 3 = 0.
	   */
	  private class AutoScrollTask implements Runnable {

          @Override
          public void run() {
              // Until the adverts have arrived there is no pager and no banner to move to.
              if (bannerPager == null || bannerViews.isEmpty()) return;
              synchronized (bannerPager) {
                    System.out.println("currentItem: " + currentBannerIndex);
                    if(!isTouching) {
                        currentBannerIndex = (currentBannerIndex + 1) % bannerViews.size();
                        scrollHandler.obtainMessage().sendToTarget();
                    }
              }
          }

      }

    /**
     * Index of the banner page shown or about to be shown. AutoScrollTask advances it,
     * DotPageListener sets it from swipes, and ViewTouchListener reads it to pick the tapped
     * banner's id.
     */
    int currentBannerIndex = 0;
    boolean pendingLoad = false;

    /**
     * Banner image addresses, ids and page views. ViewTouchListener reads bannerIds at the index
     * of the visible page, so these lists are expected to share one order.
     */
    List<String> bannerImages = new ArrayList<String>();
    List<String> bannerIds = new ArrayList<String>();
    List<View> bannerViews = new ArrayList<View>();
    Handler dataHandler = new MessageHandler(this);

    private Handler scrollHandler = new MessageViewPagerHandler(this);
    /**
     * Starts a NewsAdvertThread for this activity. When offline it returns without loading and,
     * unlike the tab loaders, without notifying the user.
     */
    public void loadBanner(){
        if (NetworkUtil.isNetworkAvailable(this)) {
             NewsAdvertThread newsAdvertThread = new NewsAdvertThread(this);
            newsAdvertThread.start();
        }
    }

    /**
     * One listener instance is shared by all four adapters, which is possible because its seen-URI
     * list is static.
     */
    private ImageLoadingListener imageListener = new ImageFadeListener();

    /**
     * Tells a tap on the banner apart from a swipe, and pauses auto-scroll while a finger is down.
     */
    class ViewTouchListener implements View.OnTouchListener{

        PointF downPoint = new PointF();
        PointF upPoint = new PointF();

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean status = false;

            // upPoint follows every event, while downPoint is set only on ACTION_DOWN, so on
            // ACTION_UP the pair spans the whole gesture.
            upPoint.x = event.getX();
            upPoint.y = event.getY();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downPoint.x = event.getX();
                downPoint.y = event.getY();

                isTouching = true;
            }

            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                isTouching = false;
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                isTouching = false;
                // A gesture counts as a tap only when the lift point exactly equals the press
                // point; any movement at all leaves it to the pager as a swipe.
                if (downPoint.x == upPoint.x && downPoint.y == upPoint.y) {

                    // The detail screen opens only once banner images exist, with the id of the
                    // page at currentBannerIndex.
                    if(bannerImages.size() > 0 ) {
                        Intent intent = new Intent(MessageActivity.this, MessageDetailActivity.class);
                        intent.putExtra("msgId", bannerIds.get(currentBannerIndex));
                        startActivity(intent);
                    }
                    status = true;
                }
            }


            // Only a tap's ACTION_UP is consumed. Every other event returns false, so the pager
            // still receives the swipe.
            return status;

        }
    }

    /**
     * Serves bannerViews to the banner pager through the View-container overloads of PagerAdapter,
     * attaching and detaching the same views rather than creating new ones.
     */
    class ViewListPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return bannerViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            View view = bannerViews.get(position);

            ((ViewPager) container).addView(bannerViews.get(position));
            return bannerViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(bannerViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {

        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager keeps no adapter state to restore.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public void finishUpdate(View arg0) {

        }
    }

    class DotPageListener implements ViewPager.OnPageChangeListener {

        /**
         * Position of the highlighted dot; it starts at the first dot.
         */
        private int currentDot = 0;

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Keeping currentBannerIndex in step with swipes lets auto-scroll continue from the
            // page the user left, and makes a tap open that page's id. Swiping from page 0 to page
            // 2 resets dot 0 to normal and highlights dot 2.
            currentBannerIndex = arg0;
            dotViews.get(currentDot).setBackgroundResource(R.drawable.dot_normal);
            dotViews.get(arg0).setBackgroundResource(R.drawable.dot_focused);
            currentDot = arg0;
        }
    }

    /**
     * 列表适配器  */

    class  FirstTabAdapter extends BaseAdapter {

        /**
         * Counts only the messages; ListView places the banner header ahead of this count.
         */
        @Override
        public int getCount()
        {
            return firstTabMessages.size();
        }

        @Override
        public Object getItem(int i) {
            // getItem returns the position, not the Shipment. Callers read the bean from
            // firstTabMessages instead.
            return i;
        }

        @Override
        public long getItemId(int positon) {
            // The id is the adapter position, so ids shift whenever earlier messages are added or
            // removed.
            return positon;
        }

        /**
         * When ListView hands back an old row, its holder is reused; the row is inflated and its
         * five views are looked up only for new rows. Either way, the message at this position is
         * then bound into it.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            FirstTabHolder tempHolder;
            if (convertView == null) {
                tempHolder = new FirstTabHolder();
                convertView =
                        View.inflate(MessageActivity.this, R.layout.msg_listview_item, null);
                tempHolder.title = (TextView) convertView.findViewById(R.id.msg_title);
                tempHolder.author = (TextView) convertView.findViewById(R.id.msg_author);
                tempHolder.lookNum = (TextView) convertView.findViewById(R.id.msg_look_num);
                tempHolder.time = (TextView) convertView.findViewById(R.id.msg_time);
                tempHolder.logo = (ImageView) convertView.findViewById(R.id.message_item_logo);
                convertView.setTag(tempHolder);
            } else {
                tempHolder = (FirstTabHolder) convertView.getTag();
            }

            dataHelper = new AvatarLoader(getApplicationContext());
            currentMessage = firstTabMessages.get(position);

            // The image address is the site host, a slash and the message's file path.
            // imageListener fades the image in on its first display.
            String url = ApiUrls.siteHost + "/" + currentMessage.getFileUrl();



            imageLoader.displayImage(url, tempHolder.logo, imageOptions, imageListener);

            tempHolder.title.setText(currentMessage.getTitle());
            tempHolder.author.setText(currentMessage.getAuthor());
            tempHolder.lookNum.setText(currentMessage.getHits());
            tempHolder.time.setText(currentMessage.getAddTime());

            return convertView;
        }

        /**
         * Caches a row's views so that recycled rows skip findViewById.
         */
        private class FirstTabHolder {
            public TextView title;
            public TextView author;
            public TextView lookNum;
            public TextView time;
            public ImageView logo;
        }
    }

    /**
     * Binds rows exactly like FirstTabAdapter, but over secondTabMessages and with no header, so
     * positions map straight to the list.
     */
    class SecondTabAdapter extends BaseAdapter {

        @Override
        public int getCount()
        {
            return secondTabMessages.size();
        }

        @Override
        public Object getItem(int i) {
            // Gives no item and id 0 for every row; ItemClickListener reads secondTabMessages
            // directly instead.
            return null;
        }

        @Override
        public long getItemId(int positon) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            SecondTabHolder tempHolder;
            if (convertView == null) {
                tempHolder = new com.selvatec.activity.MessageActivity.SecondTabAdapter.SecondTabHolder();
                convertView =
                        View.inflate(MessageActivity.this, R.layout.msg_listview_item, null);
                tempHolder.title = (TextView) convertView.findViewById(R.id.msg_title);
                tempHolder.author = (TextView) convertView.findViewById(R.id.msg_author);
                tempHolder.lookNum = (TextView) convertView.findViewById(R.id.msg_look_num);
                tempHolder.time = (TextView) convertView.findViewById(R.id.msg_time);
                tempHolder.logo = (ImageView) convertView.findViewById(R.id.message_item_logo);
                convertView.setTag(tempHolder);
            } else {
                tempHolder = (SecondTabHolder) convertView.getTag();
            }

            // This adapter builds its AvatarLoader from the activity, whereas the first and fourth
            // adapters use the application context.
            dataHelper = new AvatarLoader(MessageActivity.this);
            currentMessage = secondTabMessages.get(position);

            String url = ApiUrls.siteHost + "/" + currentMessage.getFileUrl();


                imageLoader.displayImage(url, tempHolder.logo, imageOptions, imageListener);


            tempHolder.title.setText(currentMessage.getTitle());
            tempHolder.author.setText(currentMessage.getAuthor());
            tempHolder.lookNum.setText(currentMessage.getHits());
            tempHolder.time.setText(currentMessage.getAddTime());

            return convertView;
        }

        private class SecondTabHolder {
            public TextView title;
            public TextView author;
            public TextView lookNum;
            public TextView time;
            public ImageView logo;
        }
    }

	/**
	 * Same row binding over thirdTabMessages, with list positions equal to message indexes.
	 */
	class ThirdTabAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return thirdTabMessages.size();
		}

		@Override
		public Object getItem(int index) {
			// No item or id is exposed here; click handling reads thirdTabMessages by position.
			return null;
		}

		@Override
		public long getItemId(int index) {
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ThirdTabHolder tempHolder;
			if (arg1 == null) {
				tempHolder = new com.selvatec.activity.MessageActivity.ThirdTabAdapter.ThirdTabHolder();
				arg1 = View.inflate(MessageActivity.this, R.layout.msg_listview_item,null);
				tempHolder.title = (TextView) arg1.findViewById(R.id.msg_title);
				tempHolder.author = (TextView) arg1.findViewById(R.id.msg_author);
				tempHolder.lookNum = (TextView) arg1.findViewById(R.id.msg_look_num);
				tempHolder.time = (TextView) arg1.findViewById(R.id.msg_time);
				tempHolder.logo = (ImageView) arg1.findViewById(R.id.message_item_logo);
				arg1.setTag(tempHolder);
			} else {
				tempHolder = (ThirdTabHolder) arg1.getTag();
			}
			
			dataHelper = new AvatarLoader(MessageActivity.this);
			currentMessage = thirdTabMessages.get(arg0);
			
			String url = ApiUrls.siteHost+"/"+currentMessage.getFileUrl();
			
			
				imageLoader.displayImage(url, tempHolder.logo, imageOptions,
						imageListener);
		
				
			tempHolder.title.setText(currentMessage.getTitle());
			tempHolder.author.setText(currentMessage.getAuthor());
			tempHolder.lookNum.setText(currentMessage.getHits());
			tempHolder.time.setText(currentMessage.getAddTime());
			
			return arg1;
		}
		
		private class ThirdTabHolder {
			public TextView title;
			public TextView author;
			public TextView lookNum;
			public TextView time;
			public ImageView logo;
		}
	}
	
	/**
	 * Same row binding over fourthTabMessages, with list positions equal to message indexes.
	 */
	class FourthTabAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return fourthTabMessages.size();
		}

		@Override
		public Object getItem(int index) {
			// No item or id is exposed here; click handling reads fourthTabMessages by position.
			return null;
		}

		@Override
		public long getItemId(int index) {
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			FourthTabHolder tempHolder;
			if (arg1 == null) {
				tempHolder = new com.selvatec.activity.MessageActivity.FourthTabAdapter.FourthTabHolder();
				arg1 = View.inflate(MessageActivity.this, R.layout.msg_listview_item,null);
				tempHolder.title = (TextView) arg1.findViewById(R.id.msg_title);
				tempHolder.author = (TextView) arg1.findViewById(R.id.msg_author);
				tempHolder.lookNum = (TextView) arg1.findViewById(R.id.msg_look_num);
				tempHolder.time = (TextView) arg1.findViewById(R.id.msg_time);
				tempHolder.logo = (ImageView) arg1.findViewById(R.id.message_item_logo);
				arg1.setTag(tempHolder);
			} else {
				tempHolder = (FourthTabHolder) arg1.getTag();
			}

			dataHelper = new AvatarLoader(getApplicationContext());
			currentMessage = fourthTabMessages.get(arg0);
			
			String url = ApiUrls.siteHost+"/"+currentMessage.getFileUrl();
			
			
				imageLoader.displayImage(url, tempHolder.logo, imageOptions,
						imageListener);

				
			tempHolder.title.setText(currentMessage.getTitle());
			tempHolder.author.setText(currentMessage.getAuthor());
			tempHolder.lookNum.setText(currentMessage.getHits());
			tempHolder.time.setText(currentMessage.getAddTime());
			return arg1;
		}
		
		/**
		 * Holds the five row views looked up once when the row is first inflated.
		 */
		private class FourthTabHolder {
			public TextView title;
			public TextView author;
			public TextView lookNum;
			public TextView time;
			public ImageView logo;
		}
	}
	
}
