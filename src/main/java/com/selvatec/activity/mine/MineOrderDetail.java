/*
 * Order detail screen for the order whose id arrives in the "orderId" intent extra. onCreate finds
 * all the text views, shows the loading layout and requests order_detail, whose reply goes to
 * DetailCallback. The package-level fields let that callback and MineOrderDetailHandler reach the
 * views and goodsList. GoodsAdapter renders the goods rows and, as a side effect, rebuilds
 * goodsNames. buildPayParams assembles a payment request string from the displayed amount,
 * goodsNames and a generated trade number.
 */
package com.selvatec.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvatec.activity.R;
import com.selvatec.image.AvatarLoader;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.util.NetworkUtil;
import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.ChatMessage;
import com.selvatec.domain.ContactInfo;
import com.selvatec.domain.Transaction;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class MineOrderDetail extends Activity {
	
	static String TAG = "MineOrderDetail";
	
	private TextView titleView;
	private ImageView titleLeft;
	private ImageView titleDivLeft;
	
	Transaction orderInfo;
	ContactInfo orderDetailInfo;
	GoodsAdapter adapter;
	
	TextView orderIdView;
	TextView orderStatusView;
	TextView payStatusView;
	TextView shipStatusView;

	TextView goodAmountView;
	TextView shipFeeView;
	TextView orderAmountView;

	TextView consigneeView;
	TextView emailView;
	TextView addressView;
	TextView mobileView;
	TextView telView;
	TextView signBuildingView;
	TextView bestTimeView;

	TextView payNameView;
	TextView orderAmount2View;

	TextView shipNameView;
	TextView payName2View;
	TextView oosNameView;
	TextView userbonusView;
	
	private Button payButton;
	
	ChatMessage goodsInfo;
	List<ChatMessage> goodsList = new ArrayList<ChatMessage>();
	/**
	 * The pattern "#.00" always prints two decimals but no digit before the point when the integer
	 * part is zero, e.g. 0.5 gives ".50".
	 */
	private DecimalFormat priceFormat;
	/**
	 * Concatenation of every goods name, rebuilt in GoodsAdapter.getView; it stays empty until at
	 * least one row has been bound.
	 */
	private String goodsNames = "";
	LinearLayout loadLayout;
	
	/**
	 * MineOrderDetailHandler receives this activity, so it can reach the package-level views.
	 */
	Handler handler = new MineOrderDetailHandler(this);

	ListView listView;
	private AvatarLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_order_detail);
		priceFormat = new DecimalFormat("#.00");
		
		titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText("订单详情");
		titleLeft = (ImageView) findViewById(R.id.title_left);
		titleLeft.setImageResource(R.drawable.title_left);
		titleDivLeft = (ImageView) findViewById(R.id.title_div_left);
		titleDivLeft.setImageResource(R.drawable.title_divide);

		titleLeft.setOnClickListener(new BackClickListener());
    	
    	orderIdView = (TextView) findViewById(R.id.orderDetail_orderId);
    	orderStatusView = (TextView) findViewById(R.id.orderDetail_orderStatus);
    	payStatusView = (TextView) findViewById(R.id.orderDetail_payStatus);
		shipStatusView = (TextView) findViewById(R.id.orderDetail_shipStatus);

		goodAmountView = (TextView) findViewById(R.id.orderDetail_goodAmount);
		shipFeeView = (TextView) findViewById(R.id.orderDetail_shipFee);
		orderAmountView = (TextView) findViewById(R.id.orderDetail_orderAmount);

		consigneeView = (TextView) findViewById(R.id.orderDetail_consignee);
		emailView = (TextView) findViewById(R.id.orderDetail_email);
		addressView = (TextView) findViewById(R.id.orderDetail_address);
		mobileView = (TextView) findViewById(R.id.orderDetail_mobile);
		telView = (TextView) findViewById(R.id.orderDetail_tel);
		signBuildingView = (TextView) findViewById(R.id.orderDetail_signBuilding);
		bestTimeView = (TextView) findViewById(R.id.orderDetail_bestTime);

		payNameView = (TextView) findViewById(R.id.orderDetail_payName);
		orderAmount2View = (TextView) findViewById(R.id.orderDetail_orderAmount2);

		shipNameView = (TextView) findViewById(R.id.orderDetail_shipName);
		payName2View = (TextView) findViewById(R.id.orderDetail_payName2);
		oosNameView = (TextView) findViewById(R.id.orderDetail_oosName);
		userbonusView = (TextView) findViewById(R.id.orderDetail_userbonus);
			
		payButton = (Button) findViewById(R.id.orderDetail_payfor);
		
		loadLayout = (LinearLayout) findViewById(R.id.orderDetail_load);
		loadLayout.setVisibility(View.VISIBLE);
		
		Bundle extras = getIntent().getExtras();
		// getExtras returns null if the starting intent has no extras, and then this line throws,
		// so callers must supply "orderId".
		loadOrderDetail(extras.getString("orderId"));

		listView = (ListView) findViewById(R.id.orderDetail_listview);
		adapter = new GoodsAdapter();
		listView.setAdapter(adapter);
		
		payButton.setOnClickListener(new PayClickListener(this));
		
		// Disabling the list leaves the goods rows display-only.
		listView.setEnabled(false);
		
	}
	
	/**
	 * Fixed signature-type parameter in the same quoted key="value" form that buildPayParams uses.
	 */
	final String getSignType() {
		return "sign_type=\"RSA\"";
	}
	
	
	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public String buildPayParams() {
		 // Reads the amount from the second order-amount view and drops its first and last
		 // characters, e.g. "[12.5]" becomes "12.5" and is then formatted to "12.50". If the
		 // trimmed text is not a number, parseDouble throws.
		 String amount = orderAmount2View.getText().toString();
		 String str = amount.substring(1, amount.length() - 1);
		 Log.e("str", str+"");
		 Double price =  Double.parseDouble(str);
		 String newPrice = priceFormat.format(price);
		 StringBuilder sb = new StringBuilder();
		 // Each parameter is written as key="value" and joined with &, in a fixed order.
		 sb.append("partner=\"").append("YOUR_PARTNER_ID").append("\"");
		 sb.append("&seller_id=\"").append("YOUR_PARTNER_ID").append("\"");
		 // A new trade number is generated on each call.
		 sb.append("&out_trade_no=\"").append(generateOrderNo()).append("\"");
		 // subject is empty if no goods row was bound before this call.
		 sb.append("&subject=\"").append(goodsNames).append("\"");
		 sb.append("&body=\"").append("示例商城").append("\"");
		 sb.append("&total_fee=\"").append(newPrice).append("\"");
		 sb.append("&notify_url=\"").append(URLEncoder.encode("http://shop.example")).append("\"");

		 sb.append("&service=\"mobile.securitypay.pay\"");
		 sb.append("&_input_charset=\"UTF-8\"");
		 sb.append("&return_url=\"").append(URLEncoder.encode("http://m.alipay.com")).append("\"");
		 sb.append("&payment_type=\"1\"");
		 // it_b_pay gets the value 30m; its closing quote is appended on the next line.
		 sb.append("&it_b_pay=\"30m");
		 sb.append("\"");
		 return new String(sb);
	 }
	 
	 private String generateOrderNo()
	 {
		String out_trade_no;
		// The ten timestamp digits are followed by the signed text of a random int and cut to 15
		// characters. For example, with "-123456789" only its first five characters, "-1234", are
		// kept.
		SimpleDateFormat formatter = new SimpleDateFormat("MMddHHmmss");
		Date date = new Date();
		String key = formatter.format(date);
		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		out_trade_no = key;
		return out_trade_no;
	 }
		
	private class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Only the title-bar back image closes the screen; clicks from any other view id are
			// ignored.
			switch (v.getId()) {
			case R.id.title_left:
				MineOrderDetail.this.finish();
				break;
			}
		}
	}

	/**
	 * 重新设置listView的高度
	 */
	public void adjustListViewHeight(ListView listView) {
		// Sets the list's height to the sum of every row's measured height plus the dividers
		// between rows, so it lays out all rows at once. For example, three 40px rows with a 2px
		// divider give 3*40 + 2*2 = 124.
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			int totalHeight = 0;
			int adaptCount = adapter.getCount();
			for (int i = 0; i < adaptCount; i++) {
				// Each row is built fresh through getView with no recycled view, which for
				// GoodsAdapter also rebuilds goodsNames.
				View listItem = adapter.getView(i, null, listView);
				// measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
				// natural height.
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight
					+ (listView.getDividerHeight() * (adapter.getCount() - 1));
			listView.setLayoutParams(params);
		}
	}

	public void loadOrderDetail(String orderId) {
		// Without network only the error is shown; otherwise DetailCallback handles the
		// order_detail reply.
		if (NetworkUtil.isNetworkAvailable(MineOrderDetail.this)) {
			AsyncTextRequest.get(ApiUrls.userEndpoint + "?act=order_detail&order_id=" + orderId, new DetailCallback(this));
		} else {
			NetworkUtil.showNetworkError(MineOrderDetail.this);
		}
	}
	
	// 订单详情商品位置的数据适配器
	class GoodsAdapter extends BaseAdapter {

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
			GoodsViewHolder holder = null;
			if (convertView == null) {
				holder = new GoodsViewHolder();
				convertView = View.inflate(MineOrderDetail.this,
						R.layout.order_detail_item, null);
				holder.qualityView = (TextView) convertView
						.findViewById(R.id.pay_goods_quality);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.pay_goods_nameinfor);
				holder.snView = (TextView) convertView
						.findViewById(R.id.pay_goods_sn);
				holder.attrView = (TextView) convertView
						.findViewById(R.id.pay_goods_attr);
				holder.priceView = (TextView) convertView
						.findViewById(R.id.pay_goods_price);
				holder.imageView = (ImageView) convertView
						.findViewById(R.id.pay_goods_img);
				convertView.setTag(holder);
			} else {
				holder = (GoodsViewHolder) convertView.getTag();
			}

			// goodsInfo is a shared field, and the name loop below leaves it pointing at the last
			// goods item.
			goodsInfo = goodsList.get(position);

			holder.nameView.setText(goodsInfo.getGoodsName());
			holder.snView.setText(goodsInfo.getGoodsSn());
			holder.attrView.setText(goodsInfo.getGoodsAttr());
			holder.priceView.setText(goodsInfo.getGoodsPrice());
			holder.qualityView.setText(goodsInfo.getGoodsNumber());
			// A new AvatarLoader is created for each bound row and kept in imageLoader.
			imageLoader = new AvatarLoader(getApplicationContext());
			// Thumbnail paths are joined to the site host with a slash.
			String pictureUrl = ApiUrls.siteHost + "/" + goodsInfo.getGoodsThumb();
			imageLoader.displayImage(pictureUrl,
					holder.imageView);
			// 每次重新拼接所有商品名称，避免重复累加
			goodsNames = "";
			// Names are joined with no separator, e.g. "A" and "B" give "AB".
			for (int i = 0; i < goodsList.size(); i++) {
				goodsInfo = goodsList.get(i);
				goodsNames += goodsInfo.getGoodsName();
			}
			return convertView;
		}

		private class GoodsViewHolder {
			/** 商品名称 */
			public TextView nameView;
			/** 商品货号 */
			public TextView snView;
			/** 商品类型 */
			public TextView attrView;
			/** 商品价格 */
			public TextView priceView;
			/** 商品数量 */
			public TextView qualityView;
			/** 商品图标 */
			public ImageView imageView;
		}

	}

}
