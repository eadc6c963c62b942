/*
 * Shows the user's comments, threads and replies as three swipeable list pages in a ViewPager,
 * reusing the collection screen's layout and view ids for tabs, cursor and loading view. onCreate
 * inflates three copies of one list layout and binds them to adapters over comments, threads and
 * replies. It then requests the first page's data through loadComments. Selecting a page by tab or
 * swipe goes through PageChangeListener.onPageSelected. That method slides the cursor one third of
 * the screen per page step and calls loadUserComments for page 1 or loadReplies for page 2 while
 * that page's list is empty.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvatec.activity.R;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.util.NetworkUtil;
import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.Article;
import com.selvatec.domain.LoginRecord;
import com.selvatec.domain.Shipment;
import com.selvatec.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MineDiscuss extends Activity {

	private static String TAG = "MineDiscuss";
	
	private TextView titleText;
	private ImageView titleLeftImage;
	private ImageView titleDividerImage;
	
	private TextView tabDiscuss1;
	private TextView tabDiscuss2;
	private TextView tabDiscuss3;

	private ListView commentListView;	
	private ListView threadListView;		
	private ListView replyListView;
	
	private ViewPager viewPager;
	
	private int cursorWidth;
	private ImageView cursorView;
	
	/**
	 * Root views of the three pages in order comments, threads, replies; this index order is
	 * shared by the tabs, the pager adapter and onPageSelected.
	 */
	private List<View> pageViews = new ArrayList<View>();
	/**
	 * One third of the screen width in pixels, set in initCursor; it is the cursor's width and its
	 * slide distance per page step.
	 */
	private int pageWidth = 0;
	/**
	 * Page the cursor sits under; onPageSelected uses it as the animation start before replacing
	 * it.
	 */
	private int currentPage = 0;
	
	/**
	 * Last comment bound by CommentAdapter.getView; currentReply and currentThread below play the
	 * same role for their adapters.
	 */
	LoginRecord currentComment;
	LinearLayout loadingView;
	
	CommentAdapter commentAdapter;
	Article currentReply;
	
	ReplyAdapter replyAdapter;	
	Shipment currentThread;
	ThreadAdapter threadAdapter;
	
	/**
	 * Lists read directly by the three adapters; threads and replies being empty is what triggers
	 * their loads in onPageSelected.
	 */
	List<LoginRecord> comments = new ArrayList<LoginRecord>();
	List<Article> replies = new ArrayList<Article>();
	List<Shipment> threads = new ArrayList<Shipment>();
	
	/**
	 * Created at construction time, before onCreate, with a reference to this activity.
	 */
	Handler handler = new DiscussHandler(this);
	
	@Override
    protected void onCreate(Bundle savedInstanceState){
        
		super.onCreate(savedInstanceState);
        // Uses the collection screen's layout, so the tab, pager, cursor and loading ids below are
        // the mine_collect ones.
        setContentView(R.layout.mine_collection);
        
        titleText = (TextView)findViewById(R.id.title_top);
        titleText.setText("我的评论");
        
        titleLeftImage = (ImageView)findViewById(R.id.title_left);
        titleLeftImage.setImageResource(R.drawable.title_left);
        
        titleDividerImage = (ImageView)findViewById(R.id.title_div_left);
        titleDividerImage.setImageResource(R.drawable.title_divide);
        
        titleLeftImage.setOnClickListener(new DiscussBackClickListener(this));
        
        tabDiscuss1 = (TextView)findViewById(R.id.mine_tv_collect1);
        tabDiscuss2 = (TextView)findViewById(R.id.mine_tv_collect2);
        tabDiscuss3 = (TextView)findViewById(R.id.mine_tv_collect3);

		// The three labels map to pages 0, 1 and 2 in TabClickListener.
		tabDiscuss1.setOnClickListener(new TabClickListener());
		tabDiscuss2.setOnClickListener(new TabClickListener());
		tabDiscuss3.setOnClickListener(new TabClickListener());		

		// Three separate inflations of one layout give three independent ListViews that share the
		// mine_collect_listview id.
		View viewComments = LayoutInflater.from(this).inflate(R.layout.collection_listview, null);
		View viewThreads = LayoutInflater.from(this).inflate(R.layout.collection_listview, null);
		View viewReplies = LayoutInflater.from(this).inflate(R.layout.collection_listview, null);
		
		commentListView = (ListView)viewComments.findViewById(R.id.mine_collect_listview);
		threadListView = (ListView)viewThreads.findViewById(R.id.mine_collect_listview);
		replyListView = (ListView)viewReplies.findViewById(R.id.mine_collect_listview);
		
		commentAdapter = new CommentAdapter();
		threadAdapter = new ThreadAdapter();
		replyAdapter = new ReplyAdapter();
		
		commentListView.setAdapter(commentAdapter);
		threadListView.setAdapter(threadAdapter);
		replyListView.setAdapter(replyAdapter);
		
		pageViews.add(viewComments);
		pageViews.add(viewThreads);
		pageViews.add(viewReplies);
		
		viewPager = (ViewPager)findViewById(R.id.mine_collect_viewpager);
		viewPager.setAdapter(new DiscussPagerAdapter());
		// Set before the page-change listener is attached, so no load is triggered for page 0
		// here; loadComments at the end of onCreate covers it.
		viewPager.setCurrentItem(0);

		viewPager.setOnPageChangeListener(new PageChangeListener());
		
		initCursor();	
		// Must be looked up before loadComments runs, because its offline branch hides this view.
		loadingView = (LinearLayout)findViewById(R.id.collect_load);

		loadingView.setVisibility(View.VISIBLE);
		loadComments();
    }
	
	/**
	 * Sizes the cursor to one of three tab slots, e.g. a 1080 px wide display gives pageWidth 360
	 * and a 360 px wide cursor. Only the setTranslate offset remains in the image matrix, and the
	 * bitmap is decoded just to read its width.
	 */
	private void initCursor(){
		
		cursorView = (ImageView)findViewById(R.id.mine_collect_cursor);
		Bitmap cursor = BitmapFactory.decodeResource(getResources(), R.drawable.iv_cursor);
		cursorWidth = cursor.getWidth();
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		pageWidth = metrics.widthPixels / 3;
		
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
	 * Asks userEndpoint for page 1 of act=comment_list and passes the response to
	 * CommentListCallback with this activity; offline, it hides the loading view and shows the
	 * no-network notice.
	 */
	private void loadComments(){
		
		if(NetworkUtil.isNetworkAvailable(this)){
			
			String url = ApiUrls.userEndpoint + "?act=comment_list&page=" + 1;
			AsyncTextRequest.get(url, new CommentListCallback(this));
		} else {
			
			loadingView.setVisibility(View.INVISIBLE);
			NetworkUtil.notifyNoNetwork(this);
		}
	}
	
	/**
	 * Requests comment.php with act=get_comment ordered by userid from phoneApiBase when page 1 is
	 * selected while threads is empty; offline, it behaves like loadComments.
	 */
	private void loadUserComments(){
		
		if(NetworkUtil.isNetworkAvailable(this)){
			
			String url = ApiUrls.phoneApiBase + "comment.php?act=get_comment&order=userid";
			AsyncTextRequest.get(url, new UserCommentCallback(this));
		} else {
			
			loadingView.setVisibility(View.INVISIBLE);
			NetworkUtil.notifyNoNetwork(this);
		}
	}

	/**
	 * Requests the forum's thread view of the current user with type=reply, used when page 2 is
	 * selected while replies is empty.
	 */
	private void loadReplies(){
		
		// Unlike the other loads, this request is sent without checking the network first; a failed
		// request hides the loading view through 100.
		String url = ApiUrls.forumHost+"/myapi/home.php?mod=space&do=thread&view=me&type=reply";
		AsyncTextRequest.get(url, new DiscussListCallback(this));
	}

	private class TabClickListener implements View.OnClickListener{
		
		@Override
        public void onClick(View v) {
			
			// Maps each tab label to its page; changing the page here fires onPageSelected, which
			// moves the cursor and starts any lazy load.
			switch (v.getId()) {
			
				case R.id.mine_tv_collect1:
					viewPager.setCurrentItem(0);				
					break;
					
				case R.id.mine_tv_collect2:
					viewPager.setCurrentItem(1);				
					break;
					
				case R.id.mine_tv_collect3:
					viewPager.setCurrentItem(2);				
					break;

			}
		}
	}
	
	private class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
		}

		@Override
		public void onPageSelected(int position) {
			
			// With pageWidth 360, going from page 0 to page 2 slides the cursor from x 0 to x 720
			// in one 300 ms step; currentPage changes only after the offsets are read.
			Animation animation = new TranslateAnimation(pageWidth * currentPage, pageWidth * position, 0, 0);
			currentPage = position;
			
			// Fill-after keeps the cursor drawn at its end offset, since the animation does not
			// move the view itself.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorView.startAnimation(animation);
			
			// the second and third pages are loaded on first display
			switch(position){
			
				case 0:			
					break;
					
				case 1:		
					// Checked on each selection, so an empty result makes every later visit to
					// page 1 show the loading view and request again.
					if(threads.size() == 0){
						
						loadingView.setVisibility(View.VISIBLE);
						loadUserComments();
					}
					break;
					
				case 2:		
					if(replies.size() == 0){
						
						loadingView.setVisibility(View.VISIBLE);
						loadReplies();
					}
					break;
			}
		}
	}
	
	/**
	 * Hands out the stored page views, each used as its own key, so isViewFromObject is a plain
	 * identity check.
	 */
	class DiscussPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			
			((ViewPager)container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		/**
		 * Detaching keeps the view in pageViews, so its list and adapter survive and the page can
		 * be added back later.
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
	 * Binds comments rows to the mine_discuss_product layout, showing the commenter name and
	 * content.
	 */
	class CommentAdapter extends BaseAdapter{

		@Override
		public int getCount() {		
			return comments.size();
		}

		@Override
		public Object getItem(int position) {		
			return null;
		}


		@Override
		public long getItemId(int id) {		
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View view;
			CommentViewHolder holder;
			// Holder pattern: child views are looked up once per inflated row and kept in the
			// view's tag for recycled rows.
			if(convertView == null){
				
				holder = new CommentViewHolder();
				view = View.inflate(MineDiscuss.this, R.layout.mine_discuss_product, null);
				holder.nameView = (TextView)view.findViewById(R.id.discuss_cmt_name);
				holder.contentView = (TextView)view.findViewById(R.id.discuss_content);

				view.setTag(holder);
			}
			else{
				view = convertView;
				holder = (CommentViewHolder)view.getTag();
			}

			// Position indexes comments directly, within the size getCount reports.
			currentComment = comments.get(position);
			holder.nameView.setText(currentComment.getCmtName());
			holder.contentView.setText(currentComment.getContent());
			return view;
		}
		
		private class CommentViewHolder{
			public TextView nameView;
			public TextView contentView;
		}
	}


	/**
	 * Binds threads rows to the mine_discuss_common layout; the subject line is filled from
	 * getEmail, with content and add time below.
	 */
	class ThreadAdapter extends BaseAdapter{

		private ThreadAdapter() {}

		@Override
		public int getCount() {		
			return threads.size();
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
			ThreadViewHolder holder;
			if(convertView == null){
				
				holder = new ThreadViewHolder();
				view = View.inflate(MineDiscuss.this, R.layout.mine_discuss_common, null);
				holder.subjectView = (TextView)view.findViewById(R.id.discuss_subject);
				holder.contentView = (TextView)view.findViewById(R.id.discuss_content);
				holder.timeView = (TextView)view.findViewById(R.id.discuss_addTime);
				
				view.setTag(holder);
			}
			else {
				view = convertView;
				holder = (ThreadViewHolder)view.getTag();
			}
			
			currentThread = threads.get(position);
			holder.subjectView.setText(currentThread.getEmail());
			holder.contentView.setText(currentThread.getContent());
			holder.timeView.setText(currentThread.getAddTime());
			return view;
		}
		
		private class ThreadViewHolder{
			
			public TextView subjectView;
			public TextView contentView;
			public TextView timeView;
		}
	}


	/**
	 * Uses the same row layout as ThreadAdapter, filled from each reply's message, dateline and
	 * subject.
	 */
	class ReplyAdapter extends BaseAdapter{

		private ReplyAdapter() {}

		@Override
		public int getCount() {
			return replies.size();
		}

		@Override
		public Object getItem(int i) {		
			return null;
		}

		@Override
		public long getItemId(int i) {		
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			View view;
			ReplyViewHolder holder;
			if(convertView == null){
				
				holder = new ReplyViewHolder();
				view = View.inflate(MineDiscuss.this, R.layout.mine_discuss_common, null);
				holder.contentView = (TextView)view.findViewById(R.id.discuss_content);
				holder.timeView = (TextView)view.findViewById(R.id.discuss_addTime);
				holder.subjectView = (TextView)view.findViewById(R.id.discuss_subject);

				view.setTag(holder);
			}
			else {
				view = convertView;
				holder = (ReplyViewHolder)view.getTag();
			}
			// Position indexes replies directly, bounded by the count getCount returns.
			currentReply = replies.get(position);
			holder.contentView.setText(currentReply.getMessage());
			holder.timeView.setText(currentReply.getDateline());
			holder.subjectView.setText(currentReply.getSubject());
			return view;
		}

		private class ReplyViewHolder{
			
			public TextView contentView;
			public TextView timeView;
			public TextView subjectView;
		}
	}
}
