/*
 * Lists the posts of one flea-market category. onCreate wires the back button, hides the
 * pull-to-refresh view, shows the loading layout and attaches FleaAdapter, then maps the integer
 * "fleaId" extra to a title. For most ids it starts a background load through loadFleas with a
 * category index; for ids 1 and 6 it only posts a runnable after 800 ms. FleaAdapter draws
 * visibleItems with the same row layout as the forum thread list and loads avatars through
 * AvatarLoader. Pull gestures post runnables that are handed this activity, and the handler is
 * built around it as well.
 */
package com.selvatec.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.OrderRecord;
import com.selvatec.image.AvatarLoader;
import com.selvatec.ui.PullToRefreshView;
import com.selvatec.ui.PullToRefreshView.OnFooterRefreshListener;
import com.selvatec.ui.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 跳蚤市场详情
 */

public class BBSFleaDatail extends Activity implements OnHeaderRefreshListener,OnFooterRefreshListener {
	
	static String TAG="BBSFleaDatail";
	
	ListView listView;//列表
	
	private TextView titleText;//标题
	
	OrderRecord currentPost; // item 所属帖子

	private ImageView leftButton;//标题按钮
	
	private ImageView leftDivider;//分割线
	
	PullToRefreshView refreshView;
	
	LinearLayout loadingLayout;
	
	FleaAdapter adapter;
	
	/**
	 * Not read in this class; the adapter draws only visibleItems.
	 */
	List<OrderRecord> items = new ArrayList<OrderRecord>();
	
	/**
	 * The adapter's only data source; getCount and getView read it directly.
	 */
	List<OrderRecord> visibleItems = new ArrayList<OrderRecord>();
	
	/**
	 * Ids 1 to 8 are handled below; any other value leaves the title empty and starts nothing.
	 */
	int fleaId;
	
	int page = 1;
	
	Handler handler = new BBSFleaHandler(BBSFleaDatail.this);

	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_flea_detail);
		titleText=(TextView) this.findViewById(R.id.title_top);
		
		leftButton=(ImageView) this.findViewById(R.id.title_left);
		leftButton.setImageResource(R.drawable.title_left);
		leftDivider=(ImageView) this.findViewById(R.id.title_div_left);
		leftDivider.setImageResource(R.drawable.title_divide);
		
		leftButton.setOnClickListener(new FleaFinishClickListener(BBSFleaDatail.this));
		
		refreshView =(PullToRefreshView) this.findViewById(R.id.bbs_flea_pull_refresh_view);
		refreshView.setVisibility(View.INVISIBLE);
		
		loadingLayout = (LinearLayout) this.findViewById(R.id.bbs_flea_load);
		loadingLayout.setVisibility(View.VISIBLE);
		
		listView= (ListView) this.findViewById(R.id.bbs_flea_listview);
		adapter = new FleaAdapter();
		listView.setAdapter(adapter);
		
		//上拉加载更多
		refreshView.setOnFooterRefreshListener(BBSFleaDatail.this);
		//下拉刷新
		refreshView.setOnHeaderRefreshListener(BBSFleaDatail.this);
		
		
		
		Bundle extras = this.getIntent().getExtras();
		// getInt returns 0 for a missing key, which reaches the default branch, so the loading
		// layout simply stays visible.
		fleaId= extras.getInt("fleaId");
		
		// The menu id is not the category index passed to loadFleas. Ids 2 to 5 pass id minus 2, 7
		// passes 4 and 8 passes 5; for example id 3 loads index 1, page 1. Ids 1 and 6 load
		// nothing.
		switch (fleaId) {
		case 1:
			titleText.setText("全新鞋类");
			// The new Handler is bound to the main looper, so the runnable runs on the UI thread
			// after 800 ms with no network request.
			new Handler().postDelayed(new FleaHideProgressRunnable(BBSFleaDatail.this), 800);
			break;
		case 2:
			titleText.setText("交易投诉");
			loadFleas(0, 1);
			break;
		case 3:
			titleText.setText("二手物品");
			loadFleas(1, 1);
			break;
		case 4:
			titleText.setText("求购物");
			loadFleas(2, 1);
			break;
		case 5:
			titleText.setText("杂物买卖");
			loadFleas(3, 1);
			break;
		case 6:
			titleText.setText("服饰配件");
			new Handler().postDelayed(new FleaDismissProgressRunnable(BBSFleaDatail.this), 800);
			break;
		case 7:
			titleText.setText("中介服务");
			loadFleas(4, 1);
			break;
		case 8:
			titleText.setText("临时");
			loadFleas(5, 1);
			break;

		default:
			break;
		}
		
		
		listView.setOnItemClickListener(new FleaItemClickListener(BBSFleaDatail.this));
		
	}

	/**
	 * Unlike the thread list screen, this starts the loader thread without checking the network
	 * first.
	 */
	public void loadFleas(int fid, int page) {
		new Thread(new FleaDataLoader(BBSFleaDatail.this, fid, page)).start();
	}
	
	//下拉刷新
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The 10 ms post runs the reload from the view's message queue rather than inside the
		// gesture callback.
		refreshView.postDelayed(new FleaReloadRunnable(BBSFleaDatail.this), 10);
	}
	//加载更多
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new FleaPageLoadRunnable(BBSFleaDatail.this), 10);
	}
	
	

	class FleaAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return visibleItems.size();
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
			
			FleaViewHolder holder;
			// Inflates and looks up child views only when there is no recycled row view; otherwise
			// the tagged holder is reused.
			if (convertView == null) {
				holder = new FleaViewHolder();
				convertView = View.inflate(BBSFleaDatail.this, R.layout.bbs_detail_item,
						null);
				holder.authorView = (TextView) convertView.findViewById(R.id.bbs_detail_author);
				holder.heatsView = (TextView) convertView.findViewById(R.id.bbs_detail_heats);
				holder.subjectView = (TextView) convertView.findViewById(R.id.bbs_detail_subject2);
				holder.dateView = (TextView) convertView.findViewById(R.id.bbs_detail_dateline);
				holder.headView = (ImageView) convertView.findViewById(R.id.bbs_detail_head);
				convertView.setTag(holder);
			} else {
				holder = (FleaViewHolder) convertView.getTag();
			}
			
			currentPost = visibleItems.get(position);
			// A new AvatarLoader is made for every row bound.
			AvatarLoader avatarLoader = new AvatarLoader(BBSFleaDatail.this);
			// Author id 42 gives forumHost + "/uc_server/avatar.php?uid=42".
			avatarLoader.displayImage(ApiUrls.forumHost+"/uc_server/avatar.php?uid="+currentPost.getAuthorId(), holder.headView);
			holder.authorView.setText("作者："+currentPost.getAuthor());
			holder.heatsView.setText(currentPost.getHeats());
			holder.subjectView.setText(currentPost.getSubject());
			holder.dateView.setText(currentPost.getDateline());
			return convertView;
		}

		private class FleaViewHolder {
			public TextView authorView;
			public TextView heatsView;
			public TextView subjectView;
			public TextView dateView;
			public ImageView headView;
		}
	}
	
}
