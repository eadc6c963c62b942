/*
 * Builds the store home screen: a search box, three promo icons and three nav buttons, each
 * opening a listing, brand or category screen. When a network is available, onCreate starts worker
 * threads for the banners and the new goods, each given this activity, and a StoreHandler is built
 * with the activity as well. The newGoods, hotGoods and offGoods lists are shared with the goods
 * click listeners, which turn a view id back into a list index by subtracting 10000, 20000 or
 * 30000. Images go through the ImageLoader singleton with caching off, and a static listener fades
 * each URI in only the first time it is shown.
 */
package com.selvatec.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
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
import com.selvatec.domain.Notification;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class StoreActivity extends BaseActivity {
	
	/**
	 * Width of the default display in pixels, set as the last step of onCreate; it is zero until
	 * then.
	 */
	int screenWidth;
	
	LinearLayout discountLayout;
	LinearLayout hotLayout;
	LinearLayout newLayout;
	LinearLayout itemView;
	ImageView itemImage;
	TextView promoteView;
	AvatarLoader dataHelper;
	String searchKeyword;

	Notification currentItem;
	String discountSrc, hotSrc, newSrc;

	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	String titleLeft;
	String titleRight;
	
	/**
	 * These three lists are indexed by the goods click listeners below, so a view id must match a
	 * position in the list of its own kind.
	 */
	List<Notification> newGoods = new ArrayList<Notification>();
	List<Notification> hotGoods = new ArrayList<Notification>();
	List<Notification> offGoods = new ArrayList<Notification>();

	/**
	 * One listener instance serves every image request this activity makes, so its first-display
	 * record covers all of them.
	 */
	com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new FadeInImageListener();

	private Button searchButton;
	private Button allButton;
	private Button brandButton;
	private Button classifyButton;
	private EditText searchEdit;

	ImageView newIcon;
	ImageView hotIcon;
	ImageView offIcon;

	TextView itemName;
	TextView itemText;

	private TextView titleView;
	/**
	 * Created during field initialisation, before onCreate runs, and bound to this activity
	 * instance.
	 */
	Handler handler = new StoreHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.host_store);

		titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText("商城");

		searchEdit = (EditText) findViewById(R.id.store_et_search);
		searchButton = (Button) findViewById(R.id.store_btn_search);
		
		newIcon = (ImageView) findViewById(R.id.store_iv_new);
		hotIcon = (ImageView) findViewById(R.id.store_iv_hot);
		offIcon = (ImageView) findViewById(R.id.store_iv_off);

		newIcon.setOnClickListener(new NavClickListener());
		hotIcon.setOnClickListener(new NavClickListener());
		offIcon.setOnClickListener(new NavClickListener());
		searchButton.setOnClickListener(new NavClickListener());
		
		newLayout = (LinearLayout) findViewById(R.id.linear_new);
		hotLayout = (LinearLayout) findViewById(R.id.linear_hot);
		discountLayout = (LinearLayout) findViewById(R.id.linear_discount);

		// Built from the application context rather than the activity.
		dataHelper = new AvatarLoader(getApplicationContext());

		// Offline, no load thread starts and the user is notified once; banners always load first,
		// and new goods load only while the list is still empty, so a non-empty list is not
		// fetched again.
		if (NetworkUtil.isNetworkAvailable(StoreActivity.this)) {
			loadBanners();
			if (newGoods.size()==0) {
				loadNewGoods();
			}
		}else {
			NetworkUtil.notifyNoNetwork(StoreActivity.this);
		}

		allButton = (Button) findViewById(R.id.store_btn_all);
		brandButton = (Button) findViewById(R.id.store_btn_brand);
		classifyButton = (Button) findViewById(R.id.store_btn_classify);
		allButton.setOnClickListener(new NavClickListener());
		brandButton.setOnClickListener(new NavClickListener());
		classifyButton.setOnClickListener(new NavClickListener());

		// The loader is initialised with the default configuration before any display options are
		// built.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		// Separate placeholders cover loading, an empty URI and a failed load, and images are
		// cached neither in memory nor on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.g_car_sample)
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.g_pic_bg)
				.cacheInMemory(false)
				.cacheOnDisk(false)
				.build();

		// Both caches are emptied on every create, so images already cached by the singleton are
		// fetched again.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();

		// 获取屏幕的宽度
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
	}

	/**
	 * Checks the network itself and notifies when offline; loadHotGoods and loadOffGoods start
	 * their threads without this check, so their callers must do it.
	 */
	public void loadNewGoods(){
		if (NetworkUtil.isNetworkAvailable(StoreActivity.this)) {
		Thread newGoods = new Thread(new NewGoodsLoader(this));
		newGoods.start();
		}else {
			NetworkUtil.notifyNoNetwork(StoreActivity.this);
		}
	}

	public void loadHotGoods(){
		Thread hotGoods = new Thread(new BestGoodsLoader(this));
		hotGoods.start();
	}

	public void loadOffGoods(){
		Thread offGoods = new Thread(new PromotionGoodsLoader(this));
		offGoods.start();
	}
	
	/**
	 * Offline, this returns without notifying; onCreate shows the no-network notice itself.
	 */
	public void loadBanners() {
		if (NetworkUtil.isNetworkAvailable(StoreActivity.this)) {
			StoreAdvertLoadThread thread = new StoreAdvertLoadThread(this);
			thread.start();
		}
	}
	
    /**
     * displayedImages is static, so a URI faded once stays recorded for the life of the process,
     * even across new instances of the activity.
     */
    private static class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			// A URI seen for the first time gets a 300 ms fade and is recorded; a second
			// completion for the same URI shows the bitmap with no animation.
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 300);
				displayedImages.add(imageUri);
				}
			}
		}
	}


	/**
	 * One listener class serves the search button, the three nav buttons and the three icons,
	 * choosing the target by view id; offline, nothing starts and the user is notified.
	 */
	class NavClickListener implements View.OnClickListener {

		Intent intent;

		public void onClick(View view) {
			
			if (NetworkUtil.isNetworkAvailable(StoreActivity.this)) {
				
				switch (view.getId()) {
				case R.id.store_btn_search:
					String keyword = searchEdit.getText().toString().trim();
					// The keyword is trimmed first, so input of only spaces counts as empty and
					// shows the toast instead of opening a screen.
					if (keyword.equals("")) {
						Toast.makeText(StoreActivity.this, "输入不能为空哦!", Toast.LENGTH_SHORT).show();
					} else {
						
						intent = new Intent(StoreActivity.this, StoreNewActivity.class);
						// The keyword is URL-encoded as UTF-8, e.g. "air max" becomes "air+max" and
						// "a&b" becomes "a%26b".
						String str = keyword;
						// If encoding fails, str keeps the raw keyword and the search still
						// starts.
						try {
							str = URLEncoder.encode(keyword, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						// The search URL always uses id=126, with the encoded keyword appended
						// after keywords=.
						intent.putExtra("current", 0);
						intent.putExtra("currentUrl", "search.php?id=126&keywords="+str);
						intent.putExtra("titleName", "男鞋");
						startActivity(intent);
					}
	
					break;
				case R.id.store_btn_all:
					
					intent = new Intent(StoreActivity.this, StoreNewActivity.class);
					intent.putExtra("currentUrl", "search.php?category=126");
					intent.putExtra("titleName", "全部");
					startActivity(intent);
					
					break;
				case R.id.store_btn_brand:
					
					intent = new Intent(StoreActivity.this, StoreAllBrand.class);
					startActivity(intent);
					
					break;
				case R.id.store_btn_classify:
					intent = new Intent(StoreActivity.this, StoreClassify.class);
					startActivity(intent);
					break;
					
				case R.id.store_iv_new:
					 
					intent = new Intent(StoreActivity.this, StoreNewActivity.class);
					intent.putExtra("currentUrl", "search.php?category=126");
					intent.putExtra("titleName", "新品上架");
					startActivity(intent);
					break;
					
				case R.id.store_iv_hot:
					intent = new Intent(StoreActivity.this, StoreNewActivity.class);
					intent.putExtra("currentUrl", "search.php?intro=best");
					intent.putExtra("titleName", "推荐热卖");
					// Hot passes 1 under the key "currenItem" and discount passes 2; the new icon
					// and the all button pass no such extra.
					intent.putExtra("currenItem", 1);
					startActivity(intent);
					break;
					
				case R.id.store_iv_off:
					intent = new Intent(StoreActivity.this, StoreNewActivity.class);
					intent.putExtra("currentUrl", "search.php?intro=promotion");
					intent.putExtra("titleName", "折扣专区");
					intent.putExtra("currenItem", 2);
					startActivity(intent);
					break;
				}
			} else {
				NetworkUtil.notifyNoNetwork(StoreActivity.this);
			}
		}
	}

	// 进入商品购买页面
	class NewGoodsClickListener implements View.OnClickListener {

		public void onClick(View v) {
			
			if (NetworkUtil.isNetworkAvailable(StoreActivity.this)) {
				Intent intent = new Intent(StoreActivity.this, PurchaseActivity.class);
				// Goods views use ids from 10000 up, so a view with id 10003 opens
				// newGoods.get(3); an id past the end of the list throws
				// IndexOutOfBoundsException.
				int index = v.getId() - 10000;
				intent.putExtra("urlPart", newGoods.get(index).getUrl());
				intent.putExtra("goodsId", newGoods.get(index).getGoodsId());
				startActivity(intent);
			} else {
				NetworkUtil.notifyNoNetwork(StoreActivity.this);
			}
		}
	}

	// 进入商品购买页面
	class HotGoodsClickListener implements View.OnClickListener {

		public void onClick(View v) {
			if (NetworkUtil.isNetworkAvailable(StoreActivity.this)) {
				Intent intent = new Intent(StoreActivity.this, PurchaseActivity.class);
				// Same mapping with a base of 20000, e.g. id 20001 opens hotGoods.get(1).
				int index = v.getId() - 20000;
				intent.putExtra("urlPart", hotGoods.get(index).getUrl());
				intent.putExtra("goodsId", hotGoods.get(index).getGoodsId());
				startActivity(intent);
			}else {
				NetworkUtil.notifyNoNetwork(StoreActivity.this);
			}
		}
	}

	// 进入商品购买页面
	class OffGoodsClickListener implements View.OnClickListener {

		public void onClick(View v) {
			if (NetworkUtil.isNetworkAvailable(StoreActivity.this)) {
				Intent intent = new Intent(StoreActivity.this, PurchaseActivity.class);
				// Same mapping with a base of 30000, e.g. id 30000 opens offGoods.get(0).
				int index = v.getId() - 30000;
				intent.putExtra("urlPart", offGoods.get(index).getUrl());
				intent.putExtra("goodsId", offGoods.get(index).getGoodsId());
				startActivity(intent);
			} else {
				NetworkUtil.notifyNoNetwork(StoreActivity.this);
			}
		}
	}
}
