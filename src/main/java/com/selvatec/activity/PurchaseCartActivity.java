/*
 * Shows the shopping cart and hands it on to payment. onCreate sets up the title bar, shows the
 * loading layout and calls loadCart, which sends a GET to the cart endpoint with a CartGoodsLoader
 * bound to this activity. CartAdapter draws one row per entry in cartItems, and each row's buttons
 * get listeners that hold the adapter, the row holder and the position. The static reloadOnStart
 * flag is cleared in onCreate and checked in onStart; when it is set, the list is emptied and
 * loaded again. Submitting puts cartItems in a static field on MyApplication and starts
 * PurchasePayActivity.
 */
package com.selvatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvatec.image.AvatarLoader;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.util.NetworkUtil;
import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.ChatMessage;
import com.selvatec.domain.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class PurchaseCartActivity extends Activity {
	
	/**
	 * Log tag used by getView when a row is bound.
	 */
	static String TAG = "PurchaseCartActivity";
	
	private TextView titleTextView;
	private ImageView titleLeftImage;
	private ImageView titleDivideImage;
	private Button submitButton;
	private ListView cartListView;
	ChatMessage selectedItem;
	CartAdapter cartAdapter;
	private AvatarLoader imageLoader;
	// When set, the cart is reloaded in onStart
	public static boolean reloadOnStart = false;
	LinearLayout loadingLayout;
	TextView quantityText;
	TextView paymentText;
	String total;
	double totalPrice;
	/**
	 * Backs CartAdapter. The same list object is stored in MyApplication.messages on submit, so
	 * later changes here are seen through that field too.
	 */
	List<ChatMessage> cartItems = new ArrayList<ChatMessage>();
	int pageIndex = 0;
	
	/**
	 * Built when the field is initialised, holding this activity; CartUpdateHandler is its type.
	 */
	Handler handler = new CartUpdateHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.purchase_cart);
		
		// onCreate already calls loadCart, and onStart always follows onCreate. Without this
		// reset, a flag left true would clear the list and send a second request on the first
		// start.
		reloadOnStart = false;
		
		titleTextView = (TextView)findViewById(R.id.title_top);
		titleTextView.setText("购物车");
		titleLeftImage = (ImageView)findViewById(R.id.title_left);
		titleLeftImage.setImageResource(R.drawable.title_left);
		titleDivideImage = (ImageView)findViewById(R.id.title_div_left);
		titleDivideImage.setImageResource(R.drawable.title_divide);
		// One listener class serves both the back image and the submit button, telling them apart
		// by view id.
		titleLeftImage.setOnClickListener(new CartClickListener());
		
		quantityText = findViewById(R.id.cart_quantity);
		paymentText = findViewById(R.id.cart_payment);
		loadingLayout = findViewById(R.id.linear_cart_load);
		loadingLayout.setVisibility(View.VISIBLE);
		loadCart();
		
		cartListView = (ListView)findViewById(R.id.cart_listview);
		cartAdapter = new CartAdapter();
		cartListView.setAdapter(cartAdapter);
		cartListView.setOnItemLongClickListener(new CartItemLongClickListener(this));
		submitButton = (Button)findViewById(R.id.g_cart_submit);
		submitButton.setOnClickListener(new CartClickListener());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The list is cleared and the adapter notified before the new request, so old rows are not
		// shown while it is pending; pageIndex goes back to 0 at the same time.
		if (reloadOnStart) {
			cartItems.clear();
			cartAdapter.notifyDataSetChanged();
			pageIndex = 0;
			loadCart();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * With no network, a no-network notice is shown and no request is made; otherwise the reply
	 * goes to CartGoodsLoader.
	 */
	public void loadCart() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			String cartUrl = ApiUrls.phoneApiBase + "flow.php";
			AsyncTextRequest.get(cartUrl, new CartGoodsLoader(this));
		} else {
			NetworkUtil.notifyNoNetwork(this);
		}
	}
	
	/**
	 * recId and number are joined into the query as given. For example, "12" and "3" give
	 * flow.php?step=change_num&id=12&num=3. The reply goes to CartSuccessCallback, and nothing is
	 * sent when offline.
	 */
	public void changeQuantity(String recId, String number) {
		if (NetworkUtil.isNetworkAvailable(this)) {
			String goodsUrl = ApiUrls.phoneApiBase + "flow.php?step=change_num&id=" + recId + "&num=" + number;
			AsyncTextRequest.get(goodsUrl, new CartSuccessCallback(this));
		} else {
			NetworkUtil.notifyNoNetwork(this);
		}
	}
	
	class CartClickListener implements View.OnClickListener {

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
				case R.id.title_left:
					finish();
					break;
				case R.id.g_cart_submit:
					if (NetworkUtil.isNetworkAvailable(PurchaseCartActivity.this)) {
						// An empty cart shows a toast and stays on this screen instead of opening
						// payment.
						if (cartItems.size() > 0) {
							Intent intent = new Intent(PurchaseCartActivity.this, PurchasePayActivity.class);
							// The item list goes through a static application field and not
							// through the intent extras.
							MyApplication.messages = cartItems;
							// Payment and quantity are taken from the text now shown in the two
							// summary views, so they carry whatever text those views hold at the
							// moment of the tap.
							intent.putExtra("pay", paymentText.getText().toString());
							intent.putExtra("allCountInt", quantityText.getText().toString());
							PurchaseCartActivity.this.startActivity(intent);
						} else {
							Toast.makeText(PurchaseCartActivity.this, "亲，您的购物车为空，不能支付哦！", Toast.LENGTH_SHORT).show();
						}
					} else {
						NetworkUtil.notifyNoNetwork(PurchaseCartActivity.this);
					}
					break;
				default:
					break;
			}
		}
		
	}
	
	/**
	 * Rows come from cartItems by position. getItem returns null and getItemId returns 0, so
	 * anything that relies on those gets no item data.
	 */
	class CartAdapter extends BaseAdapter {
		final PurchaseCartActivity activity = PurchaseCartActivity.this;

		@Override
		public int getCount() {
			return cartItems.size();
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
			CartViewHolder holder = null;
			// A new row is inflated only when there is no view to reuse; its child views are
			// cached in a holder set as the view's tag.
			if (convertView == null) {
				holder = new CartViewHolder();
				convertView = View.inflate(PurchaseCartActivity.this, R.layout.cart_listview_item, null);
				holder.reduceButton = convertView.findViewById(R.id.g_cart_reduce);
				holder.addButton = convertView.findViewById(R.id.g_cart_add);
				holder.numberEdit = convertView.findViewById(R.id.g_cart_number);
				holder.nameText = convertView.findViewById(R.id.cart_goods_name);
				holder.snText = convertView.findViewById(R.id.cart_goods_sn);
				holder.attrText = convertView.findViewById(R.id.cart_goods_attr);
				holder.priceText = convertView.findViewById(R.id.cart_goods_price);
				holder.itemImage = convertView.findViewById(R.id.g_cart_img);
				convertView.setTag(holder);
			} else {
				holder = (CartViewHolder) convertView.getTag();
			}
			
			// Overwritten on every bound row, so it holds the row drawn last, not one the user
			// picked.
			selectedItem = (ChatMessage) cartItems.get(position);
			holder.nameText.setText(selectedItem.getGoodsName());
			holder.snText.setText(selectedItem.getGoodsSn());
			holder.attrText.setText(selectedItem.getGoodsAttr());
			holder.priceText.setText(selectedItem.getGoodsPrice());
			holder.numberEdit.setText(selectedItem.getGoodsNumber());
			
			// A new AvatarLoader is made for each bound row and stored in the shared field,
			// replacing the one before.
			imageLoader = new AvatarLoader(getApplicationContext());
			Log.i(TAG, "0.0" + selectedItem.getId());
			// The thumbnail URL is the site host, a slash, then the item's thumb path.
			String url = ApiUrls.siteHost + "/" + selectedItem.getGoodsThumb();
			imageLoader.displayImage(url, holder.itemImage);
			
			// Listeners are set only when the network is up. When it is down, the notice is shown
			// once for each row bound, and a reused row keeps the listeners from its earlier
			// binding.
			if (NetworkUtil.isNetworkAvailable(PurchaseCartActivity.this)) {
				holder.reduceButton.setOnClickListener(new CartDecrementListener(CartAdapter.this, holder, position));
				holder.addButton.setOnClickListener(new CartIncrementListener(CartAdapter.this, holder, position));
			} else {
				NetworkUtil.notifyNoNetwork(PurchaseCartActivity.this);
			}
			
			return convertView;
		}
		
		class CartViewHolder {
			public Button reduceButton;
			public Button addButton;
			public TextView nameText;
			public TextView snText;
			public TextView attrText;
			public TextView priceText;
			public EditText numberEdit;
			public ImageView itemImage;

			private CartViewHolder() {}
		}
	}
	
}
