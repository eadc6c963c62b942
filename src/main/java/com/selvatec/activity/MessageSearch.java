/*
 * Lists news search results for the keywords passed in the intent, in a pull-to-refresh list that
 * reuses the purchase_evaluate layout. Each loadSearchResults call starts a SearchThread for one
 * keyword and page. handler wraps this activity in a SearchResultHandler. items and page are
 * package-visible shared state, and SearchResultAdapter renders items. A header pull hands off to
 * SearchResetRunnable and a footer pull to SearchPageIncrementer, while row taps go to
 * SearchItemClickListener.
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

import com.selvatec.domain.Shipment;
import com.selvatec.image.AvatarLoader;
import com.selvatec.ui.PullToRefreshView;
import com.selvatec.ui.PullToRefreshView.OnFooterRefreshListener;
import com.selvatec.ui.PullToRefreshView.OnHeaderRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageSearch extends Activity implements
		OnHeaderRefreshListener, OnFooterRefreshListener {

	TextView titleView;
	ImageView backButton;
	ImageView dividerView;

	Shipment currentItem;
	

	private ListView listView;
	SearchResultAdapter searchAdapter;
	private AvatarLoader imageLoader;
	LinearLayout loadingLayout;
	PullToRefreshView refreshView;

	String keywords;
	/**
	 * SearchResultAdapter reads this list directly for its count and rows, so changes show only
	 * after the adapter is notified.
	 */
	List<Shipment> items = new ArrayList<Shipment>();
	/**
	 * Starts at 1 to match the first request made in onCreate.
	 */
	int page = 1;
	
	Handler handler = new SearchResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_evaluate);

		titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText("资讯搜索");
		
		backButton = (ImageView) findViewById(R.id.title_left);
		backButton.setImageResource(R.drawable.title_left);
		
		dividerView = (ImageView) findViewById(R.id.title_div_left);
		dividerView.setImageResource(R.drawable.title_divide);

		backButton.setOnClickListener(new SearchCloseClickListener(this));
		
		Bundle params = this.getIntent().getExtras();
		// getExtras is null when the intent has no extras, so the caller must pass "keywords" or
		// this line throws.
		keywords = params.getString("keywords");
		
		// The search thread starts before the loading layout, list and adapter below are looked up
		// in this same onCreate.
		loadSearchResults(keywords, 1);
		
		loadingLayout = (LinearLayout) findViewById(R.id.pur_evaluate_load);
		// The loading indicator is shown from the start, before any results exist.
		loadingLayout.setVisibility(View.VISIBLE);
		
		listView = (ListView) findViewById(R.id.purchase_evaluate_listview);
		searchAdapter = new SearchResultAdapter();
		listView.setAdapter(searchAdapter);
		
		refreshView = (PullToRefreshView) findViewById(R.id.evaluate_pull_refresh_view);
		// This activity itself serves as both the footer and header listener, since it implements
		// both interfaces.
		refreshView.setOnFooterRefreshListener((OnFooterRefreshListener) this);
		refreshView.setOnHeaderRefreshListener((OnHeaderRefreshListener) this);

		listView.setOnItemClickListener(new SearchItemClickListener(this));

	}
	
	/**
	 * The page parameter hides the page field, so this call does not change the field.
	 */
	public void loadSearchResults(String keyword, int page){
        SearchThread searchThread = new SearchThread(this, keyword, page);
        searchThread.start();
    }
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The header pull runs SearchResetRunnable and the footer pull runs SearchPageIncrementer.
		// Both are posted with a 10 ms delay onto the UI thread.
		refreshView.postDelayed(new SearchResetRunnable(this), 10);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Uses the same 10 ms delayed post as the header pull, but runs the page-increment
		// runnable.
		refreshView.postDelayed(new SearchPageIncrementer(this), 10);
	}
	
	class SearchResultAdapter extends BaseAdapter {

        private SearchResultAdapter() {}
        
        @Override
        public int getCount() {
            return items.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
        	
        	SearchViewHolder holder;
            if (convertView == null) {
                holder = new SearchViewHolder();
                convertView = View.inflate(MessageSearch.this, R.layout.msg_listview_item, null);
                holder.titleView = (TextView) convertView
                        .findViewById(R.id.msg_title);
                holder.authorView = (TextView) convertView
                		.findViewById(R.id.msg_author);
                holder.lookNumView = (TextView) convertView
                        .findViewById(R.id.msg_look_num);
                // The view count is hidden only when a row is first inflated. Recycled rows keep
                // it hidden because nothing shows it again.
                holder.lookNumView.setVisibility(View.GONE);
                holder.timeView = (TextView) convertView
                        .findViewById(R.id.msg_time);
                holder.logoView = (ImageView) convertView
                		.findViewById(R.id.message_item_logo);
                
                convertView.setTag(holder);
            } else {
                holder = (SearchViewHolder) convertView.getTag();
            }
            
            // Overwritten on every bind, so it reflects only the row bound most recently.
            currentItem = items.get(position);
            
            holder.titleView.setText(currentItem.getTitle());
            
            holder.timeView.setText(currentItem.getAddTime());
            
            // Built on the application context, so it does not hold a reference to this activity.
            imageLoader = new AvatarLoader(getApplicationContext());
            
            // The image for the item's file URL is shown in the row's logo view.
            imageLoader.displayImage(currentItem.getFileUrl(), holder.logoView);

            return convertView;
        }
        
        private class SearchViewHolder {
            public TextView titleView;
            public TextView authorView;
            public TextView lookNumView;
            public TextView timeView;
            public ImageView logoView;
        }
        
    }
	
	
}
