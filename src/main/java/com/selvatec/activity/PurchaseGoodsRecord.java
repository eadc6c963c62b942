/*
 * Shows the purchase records of one item and pages through them with pull-to-refresh. The item id
 * comes from the starting intent's extras. Each page is fetched by a RecordLoader that runs on a
 * new thread and is given this activity, the id and the page number. RecordHandler is bound to
 * this activity, and RecordAdapter draws rows from the records list. The header and footer pulls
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

public class PurchaseGoodsRecord extends Activity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	
	TextView titleText;
	ImageView leftIcon;
	ImageView divideIcon;
	private ListView listView;
	String goodsId;
	LinearLayout loadingLayout;
	List<Banner> records = new ArrayList<Banner>();
	/**
	 * Overwritten on every bound row, so it holds the row drawn last.
	 */
	Banner selectedItem;
	RecordAdapter adapter;
	PullToRefreshView refreshView;
	
	/**
	 * Paging starts at 1, so the first request in onCreate asks for page 1.
	 */
	int pageIndex = 1;
	
	/**
	 * Built when the field is initialised, holding this activity.
	 */
	Handler handler = new RecordHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pur_infor_listview);
		
		titleText = findViewById(R.id.title_top);
		titleText.setText("购买记录");
		leftIcon = findViewById(R.id.title_left);
		leftIcon.setImageResource(R.drawable.title_left);
		divideIcon = findViewById(R.id.title_div_left);
		divideIcon.setImageResource(R.drawable.title_divide);
		leftIcon.setOnClickListener(new BackClickListener());
		
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Requires the intent to carry extras: if there are none, getExtras returns null and this
		// call throws.
		goodsId = bundle.getString("goodsId");
		loadRecords(goodsId, pageIndex);
		
		loadingLayout = findViewById(R.id.pur_record_load);
		loadingLayout.setVisibility(View.VISIBLE);
		
		listView = (ListView) findViewById(R.id.g_listview_goods);
		adapter = new RecordAdapter();
		listView.setAdapter(adapter);
		
		refreshView = (PullToRefreshView) findViewById(R.id.record_pull_refresh_view);
		refreshView.setOnFooterRefreshListener(this);
		refreshView.setOnHeaderRefreshListener(this);
	}
	
	/**
	 * Each call starts its own thread, so calls that overlap run their loaders side by side.
	 */
	public void loadRecords(final String goodsId, final int page) {
        new Thread(new RecordLoader(this, goodsId, page)).start();
    }
	
	class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
				case R.id.title_left:
					finish();
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Rows come from records by position; getItem returns null and getItemId returns 0.
	 */
	class RecordAdapter extends BaseAdapter {
		private RecordAdapter() {}

		@Override
		public int getCount() {
			return records.size();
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
			RecordViewHolder holder = null;
			if (convertView == null) {
				holder = new RecordViewHolder();
				// The row layout is inflated only when there is no view to reuse; it must contain
				// all four ids looked up below.
				convertView = View.inflate(PurchaseGoodsRecord.this, R.layout.g_listview_evaluate, null);
				holder.usernameText = (TextView) convertView.findViewById(R.id.pur_evaluate_username);
				holder.statusText = (TextView) convertView.findViewById(R.id.pur_order_status);
				holder.numberText = (TextView) convertView.findViewById(R.id.pur_goods_number);
				holder.timeText = (TextView) convertView.findViewById(R.id.pur_evaluate_time);
				convertView.setTag(holder);
			} else {
				holder = (RecordViewHolder) convertView.getTag();
			}
			
			selectedItem = records.get(position);
			holder.usernameText.setText(selectedItem.getUsername());
			holder.statusText.setText(selectedItem.getStatus());
			// The count is shown with a unit suffix, so a goods number of "3" is shown as "3/件".
			holder.numberText.setText(selectedItem.getGoodsNumber() + "/件");
			holder.timeText.setText(selectedItem.getAddTime());
			
			return convertView;
		}
		
		private class RecordViewHolder {
			public TextView usernameText;
			public TextView statusText;
			public TextView numberText;
			public TextView timeText;
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Both pulls post their runnables with a 10 ms delay; View.postDelayed runs them on the UI
		// thread.
		refreshView.postDelayed(new RecordRefreshRunnable(this), 10);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		refreshView.postDelayed(new RecordReloadRunnable(this), 10);
	}
}
