/*
 * Lists the customer's delivery addresses, requesting the address_list action through
 * AddressListCallback while a loading layout is shown. AddressAdapter renders each ContactInfo in
 * addresses, resolving region ids through the local ProvinceDao and CityDao and labelling the
 * entry that matches defaultAddressId. The title's right icon opens MineAddressAdd for a result;
 * result code 52 rebuilds the screen, clears the list and sends message 107 to AddressHandler.
 * When opened from PurchasePayActivity, tapping a row puts that address in
 * MyApplication.contactInfo and finishes with result 26.
 */
package com.selvatec.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvatec.db.dao.CityDao;
import com.selvatec.db.dao.ProvinceDao;
import com.selvatec.activity.PurchasePayActivity;
import com.selvatec.activity.R;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.util.NetworkUtil;
import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.City;
import com.selvatec.domain.ContactInfo;
import com.selvatec.domain.MyApplication;
import com.selvatec.domain.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址。 显示，编辑
 */
public class MineAddress extends Activity {
	private static String TAG = "MineAddress";

	private TextView titleView;
	private ImageView rightButton;// 标题右箭头
	private ImageView leftButton;
	private ImageView dividerView;
	private ListView addressList;// 地址列表显示
	private ImageView deleteIcon; // 删除地址的图标

	AddressAdapter adapter;
	LinearLayout loadingLayout; // 加载动画画面
	
	/**
	 * Set when a row is tapped in the purchase flow.
	 */
	ContactInfo selectedAddress;
	/**
	 * The adapter reads this list directly; it is cleared when result 52 arrives.
	 */
	List<ContactInfo> addresses = new ArrayList<>();
	/**
	 * getView calls equals on this, so it must be non-null before any row is drawn.
	 */
	String defaultAddressId; // 获取的是地址的ID
	/**
	 * These are activity fields overwritten on each getView call, so afterwards they hold the
	 * views of the last row drawn.
	 */
	private TextView usernameView, provinceCityView, addressView, mobileView,
			defaultView; // 地址条目的各项显示

	private Province province; // 被选中的省份
	private City city;// 被选中的城市
	private ProvinceDao provinceDao = new ProvinceDao(this);
	private CityDao cityDao = new CityDao(this);

	/**
	 * AddressHandler receives this activity and is sent message 107 after result 52.
	 */
	Handler handler = new AddressHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.mine_address);

		titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText("地址管理");

		leftButton = (ImageView) findViewById(R.id.title_left);
		leftButton.setImageResource(R.drawable.title_left);

		dividerView = (ImageView) findViewById(R.id.title_div_left);
		dividerView.setImageResource(R.drawable.title_divide);

		rightButton = (ImageView) findViewById(R.id.title_right);
		rightButton.setImageResource(R.drawable.mine_address_right);

		rightButton.setOnClickListener(new TitleClickListener());
		leftButton.setOnClickListener(new TitleClickListener());

		loadingLayout = (LinearLayout) findViewById(R.id.address_load);
		loadingLayout.setVisibility(View.VISIBLE);
		

		// The request is asynchronous, so the adapter is attached while addresses is still empty.
		loadAddresses();
		adapter = new AddressAdapter();
		addressList = (ListView) findViewById(R.id.address_listview);
		addressList.setAdapter(adapter);
		
		// Callers must pass a string extra named "activity"; without extras or that key, this line
		// or the equals below throws.
		String from=this.getIntent().getExtras().getString("activity");
		
		// Tap-to-select is enabled only in the purchase flow; long press is wired in every case.
		if(from.equals("PurchasePayActivity")) {
			addressList.setOnItemClickListener(new AddressItemClickListener());
		}
		addressList.setOnItemLongClickListener(new AddressLongClickListener(this));

	}

	



	/**
	 * 加载所有顾客收货地址列表
	 */
	public void loadAddresses() {
		// Without a network the spinner is hidden, an error is shown and the list stays empty.
		if (NetworkUtil.isNetworkAvailable(this)) {
			String url = ApiUrls.userEndpoint
					+ "?act=address_list";

			AsyncTextRequest.get(url, new AddressListCallback(this));
		} else {
			loadingLayout.setVisibility(View.INVISIBLE);
			NetworkUtil.showNetworkError(this);
		}
	}

	/**
	 * 当收货地址管理界面返回后执行
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only the result code is examined; the request code is ignored.
		switch (resultCode) {

		case 52:
			// Re-running onCreate re-inflates the layout, rebinds the listeners and starts a new
			// load before the old list is cleared.
			this.onCreate(new Bundle());
			addresses.clear();
			
			 Message message = new Message();
			 message.what = 107;
			 handler.sendMessage(message);

			break;

		}
	}

	/**
	 * 负责显示顾客收货地址的列表。
	 * */
	class AddressAdapter extends BaseAdapter {
		final MineAddress activity = MineAddress.this;

		@Override
		public int getCount() {

			// The count follows the list's current size each time the ListView asks.
			return addresses.size();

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
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A new row is inflated on every call; the convertView argument is not reused.
			convertView = View.inflate(MineAddress.this,
					R.layout.address_listview_item, null);

			// 创建实例
			usernameView = (TextView) convertView
					.findViewById(R.id.address_username);
			provinceCityView = (TextView) convertView
					.findViewById(R.id.address_pro_city);
			addressView = (TextView) convertView
					.findViewById(R.id.address_address);
			mobileView = (TextView) convertView
					.findViewById(R.id.address_mobile);
			defaultView = (TextView) convertView
					.findViewById(R.id.address_default);

			// Only the row whose id matches defaultAddressId gets the label; the others keep the
			// layout's text.
			if (defaultAddressId.equals(addresses.get(position).getAddressId())) {
				defaultView.setText("默认");
			}
			// 如果返回的是字符串是420直接当做省份处理
			if (addresses.get(position).getProvince().toString().equals("420")) {
				// A province value equal to "420" shows just the province name; any other value
				// shows the city's province name and city name, both looked up by id in the local
				// database.
				province = provinceDao.findProvinceByRegionId(addresses.get(position).getProvince());
				provinceCityView.setText((province.getName()));

			} else {// 否則爲城市
				city = cityDao.findCityByRegion(addresses.get(position).getCity());
				provinceCityView.setText(city.getProvinceName() + " " + city.getName());
			}

			usernameView.setText(addresses.get(position).getConsignee());
			addressView.setText(addresses.get(position).getAddress());
			mobileView.setText(addresses.get(position).getTel());

			// 删除图标事件
			deleteIcon = (ImageView) convertView
					.findViewById(R.id.address_delete);
			// The delete listener gets the adapter and this row's position.
			deleteIcon.setOnClickListener(new DeleteAddressCallback(this,
					position));

			return convertView;
		}

	}

	// 标题事件
	class TitleClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_left: // 退出界面
				MineAddress.this.finish();
				break;

			case R.id.title_right: // 添加新地址
				Intent intent = new Intent(MineAddress.this,
						MineAddressAdd.class);
				// Request code 51; onActivityResult acts only on the result code returned.
				MineAddress.this.startActivityForResult(intent, 51);
				break;
			}
		}

	}
	
	private class AddressItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			Intent intent=new Intent(MineAddress.this,PurchasePayActivity.class);
			
			// The row position indexes addresses directly.
			selectedAddress=addresses.get(position);
			
			// The chosen address reaches the caller through MyApplication.contactInfo, not through
			// intent extras.
			MyApplication.contactInfo=selectedAddress;
			
			// Result 26 with an empty intent tells the caller an address was chosen.
			MineAddress.this.setResult(26, intent);
			MineAddress.this.finish();

		}
	
		
	}
	
}
