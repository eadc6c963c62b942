/*
 * Shows the user's followed items as two swipeable list pages in a ViewPager, with tab labels
 * above and a sliding cursor image under them. onCreate inflates both pages from one list layout
 * and binds each ListView to an adapter that reads favoriteList or goodsList straight from the
 * activity. It then starts the first page's request through loadCollections. Tab clicks and swipes
 * both end in PageChangeListener.onPageSelected. That method slides the cursor from currentPage to
 * the new page and, whenever the second page is selected while goodsList is still empty, shows the
 * loading view and calls loadFavorites.
 */
package com.selvatec.activity.mine;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvatec.activity.R;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.util.NetworkUtil;
import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.Article;
import com.selvatec.domain.Notification;
import com.selvatec.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MineCollection extends Activity {

	static String TAG = "MineCollection";
	
	private TextView titleText;
	private ImageView titleLeftImage;
	private ImageView titleDividerImage;
	
	private TextView collectTab1;
	private TextView collectTab2;
	private TextView collectTab3;

	private ListView favoriteListView;	
	private ListView goodsListView;		
	
	private ViewPager viewPager;
	
	private int cursorWidth;
	private ImageView cursorView;
	
	/**
	 * Root views of the two pages, favorites first and goods second; this order is the page index
	 * used by the pager adapter, the tab clicks and onPageSelected.
	 */
	private List<View> pageViews = new ArrayList<View>();
	/**
	 * Half the screen width in pixels, set in initCursor; it is both the cursor's width and the
	 * distance the cursor slides per page step. It stays 0 until initCursor runs.
	 */
	private int pageWidth = 0;
	/**
	 * Page the cursor currently sits under; onPageSelected reads it as the animation start before
	 * overwriting it with the new position.
	 */
	private int currentPage = 0;
	
	/**
	 * Last item bound by FavoriteAdapter.getView, so it holds the most recently drawn row, not a
	 * selected one.
	 */
	Notification favoriteProduct;
	LinearLayout loadingView;
	
	FavoriteAdapter favoriteAdapter;
	/**
	 * Last item bound by GoodsAdapter.getView, the most recently drawn row.
	 */
	Article goodsItem;
	
	GoodsAdapter goodsAdapter;
	
	/**
	 * Backing lists read directly by the adapters for row count and row content; an empty
	 * goodsList is what makes page 1 call loadFavorites.
	 */
	List<Notification> favoriteList = new ArrayList<Notification>();
	List<Article> goodsList = new ArrayList<Article>();
	
	/**
	 * Built during construction, before onCreate runs, with a reference to this activity.
	 */
	Handler handler = new CollectHandler(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState){
        
		super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_collection);
        
        titleText = (TextView)findViewById(R.id.title_top);
        titleText.setText("我的关注");
        
        titleLeftImage = (ImageView)findViewById(R.id.title_left);
        titleLeftImage.setImageResource(R.drawable.title_left);
        
        titleDividerImage = (ImageView)findViewById(R.id.title_div_left);
        titleDividerImage.setImageResource(R.drawable.title_divide);
        
        // The back image shares TabClickListener, whose title_left case finishes the activity.
        titleLeftImage.setOnClickListener(new TabClickListener());
        
        collectTab1 = (TextView)findViewById(R.id.mine_tv_collect1);
        collectTab2 = (TextView)findViewById(R.id.mine_tv_collect2);
        collectTab3 = (TextView)findViewById(R.id.mine_tv_collect3);
		
        collectTab1.setOnClickListener(new TabClickListener());
		// Only the first and third labels get listeners, mapped to pages 0 and 1; the middle label
		// is hidden on the next line.
		collectTab3.setOnClickListener(new TabClickListener());
		
		collectTab2.setVisibility(View.GONE);
		
		// Both pages inflate the same layout with no parent, so each page has its own ListView
		// under the same id; the pager attaches them later in instantiateItem.
		View viewfavorite = LayoutInflater.from(this).inflate(R.layout.collection_listview, null);
		View viewgoods = LayoutInflater.from(this).inflate(R.layout.collection_listview, null);
		
		favoriteListView = (ListView)viewfavorite.findViewById(R.id.mine_collect_listview);
		goodsListView = (ListView)viewgoods.findViewById(R.id.mine_collect_listview);
		
		loadingView = (LinearLayout)findViewById(R.id.collect_load);
		loadingView.setVisibility(View.VISIBLE);
		
		loadCollections();
		
		favoriteAdapter = new FavoriteAdapter();
		goodsAdapter = new GoodsAdapter();
		
		// The adapters read the activity's lists on every getCount and getView call, so they need
		// no copy of the data.
		favoriteListView.setAdapter(favoriteAdapter);
		goodsListView.setAdapter(goodsAdapter);
		
		pageViews.add(viewfavorite);
		pageViews.add(viewgoods);
		
		viewPager = (ViewPager)findViewById(R.id.mine_collect_viewpager);
		viewPager.setAdapter(new CollectionPagerAdapter());
		// Called before the page-change listener is set, so onPageSelected does not run for page 0
		// here; page 0's data comes from loadCollections instead.
		viewPager.setCurrentItem(0);		
		viewPager.setOnPageChangeListener(new PageChangeListener());
		
		initCursor();
		
		favoriteListView.setOnItemClickListener(new FavoriteItemClickListener(this));    
		goodsListView.setOnItemClickListener(new GoodsItemClickListener(this));
		
    }
	
	/**
	 * Sizes the cursor to one of the two tab slots: the display width in pixels halved, e.g. 1080
	 * px gives pageWidth 540, and the cursor view's width is set to that. The decoded bitmap is
	 * read only for its width, and the image matrix ends up holding just the setTranslate offset.
	 */
	private void initCursor(){
		
		cursorView = (ImageView)findViewById(R.id.mine_collect_cursor);
		Bitmap cursor = BitmapFactory.decodeResource(getResources(), R.drawable.iv_cursor);
		cursorWidth = cursor.getWidth();
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		pageWidth = metrics.widthPixels / 2;
		
		android.view.ViewGroup.LayoutParams params = cursorView.getLayoutParams();
		params.width = pageWidth;
		cursorView.setLayoutParams(params);
		
        Matrix matrix = new Matrix();
        float moveX = pageWidth ;
        matrix.postTranslate(moveX, 0);
        // setTranslate replaces the translation applied above
        float left = DensityUtil.dipToPx(this, 100);
        float top = 100;
        matrix.setTranslate(left, top);
        
        cursorView.setImageMatrix(matrix);
	}
	
	/**
	 * Asks userEndpoint for page 1 of act=collection_list, handing the response to
	 * CollectionLoadCallback with this activity; without a network it only shows the no-network
	 * notice from NetworkUtil.
	 */
	private void loadCollections(){
		
		if(NetworkUtil.isNetworkAvailable(this)){
			
			String url = ApiUrls.userEndpoint + "?act=collection_list&page=" + 1;
			AsyncTextRequest.get(url, new CollectionLoadCallback(this));
		} else {
			
			NetworkUtil.notifyNoNetwork(this);
		}
	}
	
	/**
	 * Sends a GET for the forum's favorite view of the current user and hands the result to
	 * FavoritesLoadCallback; unlike loadCollections it does not ask NetworkUtil first.
	 */
	public void loadFavorites(){
		
		String url = ApiUrls.forumHost+"/myapi/home.php?mod=space&do=favorite&view=me" ;
		
		AsyncTextRequest.get(url, new FavoritesLoadCallback(this));
	}
	
	class TabClickListener implements View.OnClickListener{
		
		@Override
        public void onClick(View v) {
			
			// Maps a clicked view id to an action: first label to page 0, third label to page 1,
			// back image to finish.
			switch (v.getId()) {
			
			case R.id.mine_tv_collect1:
				
				viewPager.setCurrentItem(0);				
				break;
			
			case R.id.mine_tv_collect3:
				
				viewPager.setCurrentItem(1);				
				break;
			
			case R.id.title_left:
				MineCollection.this.finish();
			
			default:
				break;
			}
		}
	}
	
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		}

		@Override
		public void onPageSelected(int position) {
			
			// Slides from the old slot to the new one, e.g. with pageWidth 540, going from page 0
			// to page 1 moves the cursor from x 0 to x 540; currentPage is updated only after both
			// offsets are read.
			Animation animation = new TranslateAnimation(pageWidth * currentPage, pageWidth * position, 0, 0);
			currentPage = position;
			
			// A view animation does not move the view itself, so fill-after keeps the cursor drawn
			// at the end offset instead of snapping back to slot 0.
			animation.setFillAfter(true);
			animation.setDuration(200);
			cursorView.startAnimation(animation);
			
			switch(position){
			
			case 0:
				break;
				
			case 1:
				// the second page is loaded on first display
				if(goodsList.size() == 0){
					
					// Checked again on every selection of page 1, so while goodsList stays empty
					// each visit shows the loading view and sends loadFavorites again.
					loadingView.setVisibility(View.VISIBLE);
					loadFavorites();
				}
				break;

			}
		}
	}
	
	/**
	 * Serves the pre-built page views from pageViews instead of creating new ones; each page's
	 * view doubles as its key object.
	 */
	class CollectionPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		/**
		 * Adds the stored view for this position to the pager and returns that same view, which
		 * isViewFromObject later matches by identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			((ViewPager)container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		/**
		 * Detaches the view only; it stays in pageViews with its ListView and adapter, so
		 * instantiateItem can add it back later.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			
			((ViewPager)container).removeView(pageViews.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			
			return view == (object);
		}
	}
	
	/**
	 * Lists favoriteList rows, each with name, shop price and a delete button.
	 */
	class FavoriteAdapter extends BaseAdapter{
		final MineCollection collection = MineCollection.this;

		private FavoriteAdapter() {}

		@Override
		public int getCount() {
		
			return favoriteList.size();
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
			
			View view;
			FavoriteViewHolder holder;
			
			// Inflates a row and caches its child views in a holder set as the view's tag only
			// when no recycled view is passed in; recycled rows reuse the holder, so findViewById
			// runs once per row view.
			if(convertView==null){
				
				holder = new FavoriteViewHolder();
				view = View.inflate(MineCollection.this, R.layout.mine_collection_product, null);
				
				holder.nameView = (TextView)view.findViewById(R.id.collect_goods_name);
				holder.priceView = (TextView)view.findViewById(R.id.collect_shop_price);
				holder.deleteButton = (Button)view.findViewById(R.id.cllect_del);
				
				view.setTag(holder);
			}
			else{
				
				view = convertView;
				holder = (FavoriteViewHolder)view.getTag();
			}
			
			// Reads by position, so position must be within favoriteList's current size, which
			// getCount reports.
			favoriteProduct = favoriteList.get(position);
			holder.nameView.setText(favoriteProduct.getGoodsName());
			holder.priceView.setText(favoriteProduct.getShopPrice());
			
			// The network check runs on every bind; when offline, the row gets no new delete
			// listener and the no-network notice is shown instead.
			if(NetworkUtil.isNetworkAvailable(MineCollection.this)){
				
				// The listener receives this adapter and the row position, so a rebound row's
				// button refers to the item it now shows.
				holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
			} else {
				
				NetworkUtil.notifyNoNetwork(MineCollection.this);
			}
			return view;
		}	
		
		private class FavoriteViewHolder{
			
			public TextView nameView;
			public TextView priceView;
			public Button deleteButton;
		}
	}
	
	/**
	 * Lists goodsList rows in the same row layout as favorites but fills only the name, from
	 * getTitle.
	 */
	class GoodsAdapter extends BaseAdapter{

		private GoodsAdapter() {}

		@Override
		public int getCount() {
		
			return goodsList.size();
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
			
			View view;
			GoodsViewHolder holder;
			
			if(convertView == null){
				
				holder = new GoodsViewHolder();
				view = View.inflate(MineCollection.this, R.layout.mine_collection_product, null);
				
				holder.nameView = (TextView)view.findViewById(R.id.collect_goods_name);
				holder.deleteButton = (Button)view.findViewById(R.id.cllect_del);
				// The delete button is hidden once, when the row is inflated; rows recycled within
				// this list keep it hidden.
				holder.deleteButton.setVisibility(View.GONE);
				
				view.setTag(holder);
			}
			else{
				
				view = convertView;
				holder = (GoodsViewHolder)view.getTag();
			}
			
			// Position indexes goodsList directly, bounded by the count getCount returns.
			goodsItem = goodsList.get(position);
			holder.nameView.setText(goodsItem.getTitle());
			
			return view;
		}

		private class GoodsViewHolder{
				
			private TextView nameView;
			private Button deleteButton;
		}		
	}
}
