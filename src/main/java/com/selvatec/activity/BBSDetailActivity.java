/*
 * Shows one forum's threads in a pull-to-refresh list. onCreate reads the forum id and name from
 * the intent extras, shows the loading layout, hides the refresh view and starts a background load
 * of page 1 through loadPosts. ThreadAdapter draws rows straight from the shared posts list and
 * fetches each author's avatar through the Universal Image Loader, and ThreadImageListener fades
 * an avatar in the first time its URL finishes loading. Pull-down and pull-up gestures post
 * runnables that are handed this activity, and the handler is built around it too, so those
 * helpers work on the same posts, page and view fields.
 */
package com.selvatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.OrderRecord;
import com.selvatec.image.AvatarLoader;
import com.selvatec.util.NetworkUtil;
import com.selvatec.ui.PullToRefreshView;
import com.selvatec.ui.PullToRefreshView.OnFooterRefreshListener;
import com.selvatec.ui.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 帖子列表相关
 */

public class BBSDetailActivity extends Activity implements OnHeaderRefreshListener,OnFooterRefreshListener{
	
	PullToRefreshView refreshView;
	LinearLayout loadingLayout;
	private TextView titleText;//标题
	private ImageView leftDivider, rightDivider;//分割线
	private ImageView leftImage, rightImage;//标题按钮
	ThreadAdapter adapter;
	private ListView listView;
	/**
	 * The adapter reads this list directly in getCount and getView, so changes belong on the main
	 * thread and should be followed by a notify call on the adapter.
	 */
	List<OrderRecord> posts = new ArrayList<OrderRecord>();
	/**
	 * Overwritten on every getView call, so it holds the row bound most recently, not a selected
	 * post.
	 */
	OrderRecord currentPost; // 临时变量
	String forumId;
	/**
	 * Starts at 1 to match the first load in onCreate; nothing in this class changes it.
	 */
	int page = 1;
	
	ImageLoader imageLoader;
	DisplayImageOptions imageOptions;
	/**
	 * Built with this activity when the instance is constructed, before onCreate has looked up any
	 * view.
	 */
	Handler handler = new BBSDetailHandler(BBSDetailActivity.this);
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_detail);
		titleText = (TextView) this.findViewById(R.id.title_top);
		
		
		rightDivider =(ImageView) this.findViewById(R.id.title_div_right);
		rightDivider.setImageResource(R.drawable.title_divide);
		leftImage = (ImageView) this.findViewById(R.id.title_left);
		leftImage.setImageResource(R.drawable.title_left);
		leftDivider =(ImageView) this.findViewById(R.id.title_div_left);
		leftDivider.setImageResource(R.drawable.title_divide);
		leftImage.setOnClickListener(new TitleClickListener());
		rightImage = (ImageView) this.findViewById(R.id.title_right);
		rightImage.setImageResource(R.drawable.title_bbs_write);
		rightImage.setOnClickListener(new TitleClickListener());
		rightImage.setOnClickListener(new TitleClickListener());
		
		
		
		loadingLayout = (LinearLayout) this.findViewById(R.id.bbs_detail_load);
		loadingLayout.setVisibility(View.VISIBLE);
		Bundle extras = this.getIntent().getExtras();
		// A missing "hotName" extra gives null, and the length check below then throws; a missing
		// extras bundle fails one line earlier.
		forumId = extras.getString("fid");
		String hotName = extras.getString("hotName");
		// Long names are cut to 13 characters plus "...": a 20-character name shows as 16
		// characters.
		if (hotName.length() > 13) {
			titleText.setText(hotName.substring(0, 13) + "...");
		} else {
			titleText.setText(hotName);
		}
		loadPosts(forumId, 1);
		refreshView = (PullToRefreshView) this.findViewById(R.id.bbs_pull_refresh_view);
		listView = (ListView) this.findViewById(R.id.bbs_detail_listview);
		adapter = new ThreadAdapter();
		listView.setAdapter(adapter);
		refreshView.setOnFooterRefreshListener(BBSDetailActivity.this);
		refreshView.setOnHeaderRefreshListener(BBSDetailActivity.this);
		// Stays invisible while the loading layout shows; nothing in this class swaps them back.
		refreshView.setVisibility(View.INVISIBLE);
		
		listView.setOnItemClickListener(new BBSDetailItemClickListener(BBSDetailActivity.this));
		
		imageLoader = ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton, initialised here with the library's default
		// configuration.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Shows a placeholder while loading and the empty-photo image for an empty URI or a
		// failure. Memory and disk caching let avatars that were scrolled away come back without a
		// new download.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.g_car_sample)
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.cacheOnDisk(true)
				.build();
	}

	/**
	 * 按钮点击事件
	 */
	
	private class TitleClickListener implements OnClickListener{
		public void onClick(View v){
			int id = v.getId();
			switch (id) {
			case R.id.title_left:
				BBSDetailActivity.this.finish();
				break;
			case R.id.title_right:
				Intent intent = new Intent(BBSDetailActivity.this,BBSWriteActivity.class);
				// Passes the same forum id on, so the write screen targets the forum being listed.
				intent.putExtra("fid",forumId);
				BBSDetailActivity.this.startActivity(intent);
				break;

			default:
				break;
			}
		}
	}

	public void loadPosts(String fid, int i) {
		// When offline, no thread starts and only the error is shown; the current list and page
		// stay as they are.
		boolean isAvailable = NetworkUtil.isNetworkAvailable(BBSDetailActivity.this);
		if (isAvailable) {
			new Thread(new ThreadListLoader(BBSDetailActivity.this, fid, i)).start();
		} else {
			NetworkUtil.showNetworkError(BBSDetailActivity.this);
		}
	}
	//下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The 10 ms post runs the refresh from the view's message queue rather than inside the
		// gesture callback.
		refreshView.postDelayed(new RefreshRunnable(BBSDetailActivity.this), 10);
	}
	//加载更多
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new NextPageRunnable(BBSDetailActivity.this), 10);
	}
	
	
	class ThreadAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return posts.size();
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
			
			ThreadViewHolder holder;
			// Inflates the row and caches its child views in a tagged holder only when there is no
			// recycled view to reuse, so findViewById runs once per row view.
			if (convertView == null) {
				holder = new ThreadViewHolder();
				convertView = View.inflate(BBSDetailActivity.this, R.layout.bbs_detail_item,
						null);
				holder.authorView = (TextView) convertView.findViewById(R.id.bbs_detail_author);
				holder.heatsView = (TextView) convertView.findViewById(R.id.bbs_detail_heats);
				holder.subjectView = (TextView) convertView.findViewById(R.id.bbs_detail_subject2);
				holder.dateView = (TextView) convertView.findViewById(R.id.bbs_detail_dateline);
				holder.headView = (ImageView) convertView.findViewById(R.id.bbs_detail_head);
				convertView.setTag(holder);
			} else {
				holder = (ThreadViewHolder) convertView.getTag();
			}
			
			currentPost = posts.get(position);
			AvatarLoader avatarLoader = new AvatarLoader(BBSDetailActivity.this);
			
			holder.authorView.setText("作者：" + currentPost.getAuthor());
			holder.heatsView.setText(currentPost.getHeats());
			holder.subjectView.setText(currentPost.getSubject());
			holder.dateView.setText(currentPost.getDateline());
			// The avatar URL comes from the forum host and the author id; author id 42 gives
			// forumHost + "/uc_server/avatar.php?uid=42".
			String imgUrl=ApiUrls.forumHost+"/uc_server/avatar.php?uid="+currentPost.getAuthorId();
			// Completion goes to the shared loadingListener, which decides whether to fade the
			// image in.
			imageLoader.displayImage(imgUrl, holder.headView, imageOptions, loadingListener);
			
			return convertView;
		}

		private class ThreadViewHolder {
			public TextView authorView;
			public TextView heatsView;
			public TextView subjectView;
			public TextView dateView;
			public ImageView headView;
		}

	}
	
	// 头像首次加载时淡入显示
	private static class ThreadImageListener extends SimpleImageLoadingListener {


		/**
		 * Static and synchronized, so it is shared by every instance of this screen and by the
		 * loader's callback threads; it is never cleared here, so a URL fades in only once per
		 * process.
		 */
		static final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			// A null bitmap is skipped and is not recorded, so a later successful load still fades
			// in.
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Fades in for 500 ms and then records the URL; when two rows show the same
				// author, only the first one to finish fades.
				boolean firstDisplay = !loadedUrls.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					loadedUrls.add(imageUri);
				}
			}
		}
	}
	/**
	 * One listener instance serves every row.
	 */
	private ImageLoadingListener loadingListener = new ThreadImageListener();
}
