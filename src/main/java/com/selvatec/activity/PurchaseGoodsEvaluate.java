/*
 * Shows the reviews of one item and pages through them with pull-to-refresh. The item id comes
 * from the starting intent's extras. Each page is fetched by an EvaluateLoader that runs on a new
 * thread and is given this activity, the id and the page number. EvaluateHandler is bound to this
 * activity, and EvaluateAdapter draws rows from the evaluates list. The header and footer pulls
 * each post a runnable that holds this activity and runs after a 10 ms delay.
 */
package com.selvatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvatec.domain.Banner;
import com.selvatec.ui.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class PurchaseGoodsEvaluate extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private static String TAG = "PurchaseGoodsEvaluate";
	TextView titleText;
	ImageView leftIcon;
	ImageView divideIcon;
	private ListView listView;
	EvaluateAdapter adapter;
	LinearLayout loadingLayout;
	/**
	 * Overwritten on every bound row, so it holds the row drawn last.
	 */
	Banner selectedItem;
	String goodsId;
	PullToRefreshView refreshView;
	List<Banner> evaluates = new ArrayList<Banner>();
	
	/**
	 * Paging starts at 1, so the first request in onCreate asks for page 1.
	 */
	int pageIndex = 1;
	/**
	 * Built when the field is initialised, holding this activity.
	 */
	Handler handler = new EvaluateHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_evaluate);
		
		titleText = (TextView)findViewById(R.id.title_top);
		titleText.setText("评价记录");
		leftIcon = (ImageView)findViewById(R.id.title_left);
		leftIcon.setImageResource(R.drawable.title_left);
		divideIcon = (ImageView)findViewById(R.id.title_div_left);
		divideIcon.setImageResource(R.drawable.title_divide);
		leftIcon.setOnClickListener(new BackClickListener());
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Requires the intent to carry extras: if there are none, getExtras returns null and this
		// call throws.
		goodsId = bundle.getString("goodsId");
		
		loadEvaluates(goodsId, pageIndex);

		loadingLayout = findViewById(R.id.pur_evaluate_load);
		loadingLayout.setVisibility(View.VISIBLE);
		
		listView = (ListView) findViewById(R.id.purchase_evaluate_listview);
		adapter = new EvaluateAdapter();
		listView.setAdapter(adapter);
		
		refreshView = (PullToRefreshView) findViewById(R.id.evaluate_pull_refresh_view);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
	}
	
	/**
	 * Each call starts its own thread, so two pulls in quick succession run two loaders side by
	 * side.
	 */
	final void loadEvaluates(final String goodsId, final int page) {
        new Thread(new EvaluateLoader(this, goodsId, page)).start();
    }
	
	class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.title_left:
					finish();
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Rows come from evaluates by position; getItem returns null and getItemId returns 0.
	 */
	class EvaluateAdapter extends BaseAdapter {

		private EvaluateAdapter() {}

		@Override
		public int getCount() {
			return evaluates.size();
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
			EvaluateViewHolder holder = null;
			// The row layout is inflated only when there is no view to reuse, and its three text
			// views are cached in the tag.
			if (convertView == null) {
				holder = new EvaluateViewHolder();
				convertView = View.inflate(PurchaseGoodsEvaluate.this, R.layout.purchase_evaluate_item, null);
				holder.usernameText = (TextView) convertView.findViewById(R.id.pur_evaluate_username);
				holder.timeText = (TextView) convertView.findViewById(R.id.pur_evaluate_time);
				holder.contentText = (TextView) convertView.findViewById(R.id.pur_evaluate_content);
				
				convertView.setTag(holder);
			} else {
				holder = (EvaluateViewHolder) convertView.getTag();
			}
			
			selectedItem = evaluates.get(position);
			holder.usernameText.setText(selectedItem.getUsername());
			holder.contentText.setText(selectedItem.getContent());
			holder.timeText.setText(selectedItem.getAddTime());
			
			return convertView;
		}
		
		private class EvaluateViewHolder {
			public TextView usernameText;
			public TextView timeText;
			public TextView contentText;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The header pull reloads page 1 and the footer pull loads the next page.
		refreshView.postDelayed(new EvaluateRefreshRunnable(this), 10);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The footer pull posts its runnable on the same 10 ms delay; View.postDelayed runs it on
		// the UI thread.
		refreshView.postDelayed(new EvaluatePageIncrementRunnable(this), 10);
	}
}
