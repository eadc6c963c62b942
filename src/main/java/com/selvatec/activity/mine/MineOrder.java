/*
 * Order list screen. onCreate sets up the title bar, starts an order_list request whose reply goes
 * to OrderListCallback, shows the loading layout and binds OrderAdapter to the list view. The
 * activity's handler is an OrderHandler built on this activity. Each row shows the time, total
 * fee, status and order number of the Transaction at that position in orders.
 */
package com.selvatec.activity.mine;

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

import com.selvatec.activity.R;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.util.NetworkUtil;
import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.Transaction;

import java.util.ArrayList;
import java.util.List;

public class MineOrder extends Activity {
	
	private static String TAG = "MineOrder";
	
	TextView titleView;
	ImageView titleLeft;
	ImageView titleDivLeft;
	
	OrderAdapter adapter;
	
	LinearLayout loadLayout;
	
	/**
	 * Backing data for OrderAdapter; the row count is its size whenever getCount is called.
	 */
	List<Transaction> orders = new ArrayList<Transaction>();
	
	private ListView listView;
	/**
	 * Overwritten by every getView call, so it holds the last row bound, not a selection.
	 */
	Transaction currentOrder;

	Handler handler = new OrderHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_order);
		titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText("我的订单");
		titleLeft = (ImageView) findViewById(R.id.title_left);
		titleLeft.setImageResource(R.drawable.title_left);
		titleDivLeft = (ImageView) findViewById(R.id.title_div_left);
		titleDivLeft.setImageResource(R.drawable.title_divide);
		
		titleLeft.setOnClickListener(new OrderCloseListener(this));
		
		// The request starts before the loading layout and adapter are set up. Without network
		// only the error is shown and no request is made.
		loadOrders();
		loadLayout = (LinearLayout) findViewById(R.id.order_load);
		loadLayout.setVisibility(View.VISIBLE);
		
		listView = (ListView) findViewById(R.id.mine_order_listview);
		adapter = new OrderAdapter();
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new OrderItemClickListener(this));
	}
	
	public void loadOrders() {
		if (NetworkUtil.isNetworkAvailable(MineOrder.this)) {
			AsyncTextRequest.get(ApiUrls.phoneApiBase + "user.php?act=order_list", new OrderListCallback(this));
		} else {
			NetworkUtil.showNetworkError(MineOrder.this);
		}
	}

	// 订单列表数据适配器
	class OrderAdapter extends BaseAdapter {

		private OrderAdapter() {}

		@Override
		public int getCount() {
			return orders.size();
		}

		/**
		 * getItem and getItemId return no data, so listeners must read orders by position
		 * themselves.
		 */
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
			OrderViewHolder holder = null;
			// The row is inflated and its four text views cached only for a new view; recycled
			// rows reuse the holder stored in their tag.
			if (convertView == null) {
				holder = new OrderViewHolder();
				convertView = View.inflate(MineOrder.this,
						R.layout.mine_order_item, null);
				holder.timeView = (TextView) convertView
						.findViewById(R.id.myorder_time);
				holder.totalFeeView = (TextView) convertView
						.findViewById(R.id.myorder_total_fee);
				holder.statusView = (TextView) convertView
						.findViewById(R.id.myorder_order_status);
				holder.orderIdView = (TextView) convertView
						.findViewById(R.id.myorder_order_id);
				convertView.setTag(holder);
			} else {
				holder = (OrderViewHolder) convertView.getTag();
			}

			currentOrder = orders.get(position);

			holder.timeView.setText(currentOrder.getOrderTime());
			holder.totalFeeView.setText(currentOrder.getTotalFee());
			holder.statusView.setText(currentOrder.getOrderStatus());
			holder.orderIdView.setText("订单号：" + currentOrder.getOrderSn());

			return convertView;
		}

		private class OrderViewHolder {
			private TextView timeView;
			private TextView totalFeeView;
			private TextView statusView;
			private TextView orderIdView;
		}

	}
}
