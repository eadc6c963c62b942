/*
 * Collects a new delivery address: the province spinner is filled from the local ProvinceDao with
 * the placeholder "请选择" first, and ProvinceSpinnerListener handles province selection. On submit,
 * SubmitClickListener trims and validates the fields, maps the chosen province and city names back
 * to region ids through the DAOs, and posts act_edit_address to the user endpoint with the reply
 * going to AddAddressCallback. The title's left arrow shares the same listener and closes the
 * screen.
 */
package com.selvatec.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selvatec.db.dao.CityDao;
import com.selvatec.db.dao.ProvinceDao;
import com.selvatec.activity.R;
import com.loopj.android.http.RequestParams;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.util.NetworkUtil;
import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.City;
import com.selvatec.domain.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * 为顾客增加一个新的收货地址。
 * 
 */
public class MineAddressAdd extends Activity {

	private static String TAG = "MineAddressAdd";

	private TextView titleView; // 标题
	private ImageView leftButton;// 标题左箭头
	private ImageView dividerView;
	EditText nameEdit,// 顾客用户名
			addressEdit,// 顾客国内详细地址
			phoneEdit; // 顾客手机号码

	private Button submitButton; // 提交按钮
	/**
	 * Filled from the form on each submit press.
	 */
	private String consigneeName, provinceName, cityName, addressText,
			phoneText;

	Spinner provinceSpinner, citySpinner;
	ArrayAdapter<String> spinnerAdapter;
	private ProvinceDao provinceDao = new ProvinceDao(this); // 省份映射器
	CityDao cityDao = new CityDao(this); // 城市映射器
	private List<City> cities = new ArrayList<>(); // 城市集合
	private List<Province> provinces = new ArrayList<>(); // 省份集合
	/**
	 * Index 0 is the placeholder, so spinner position n matches database province n - 1.
	 */
	private List<String> provinceNames = new ArrayList<>();
	/**
	 * Not filled in onCreate; citySpinner gets no adapter here.
	 */
	List<String> cityNames = new ArrayList<>();
	private City selectedCity; // 被选择的城市
	private Province selectedProvince; // 被选择的省份

	LinearLayout loadingLayout; // 加载提示
	
	/**
	 * AddressAddHandler receives this activity.
	 */
	Handler handler = new AddressAddHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_address_add);

		titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText("地址编辑");

		leftButton = (ImageView) findViewById(R.id.title_left);
		leftButton.setImageResource(R.drawable.title_left);

		dividerView = (ImageView) findViewById(R.id.title_div_left);
		dividerView.setImageResource(R.drawable.title_divide);
		// The back arrow and the submit button share one listener type that dispatches on view id.
		leftButton.setOnClickListener(new SubmitClickListener());

		provinceSpinner = (Spinner) findViewById(R.id.address_province);
		citySpinner = (Spinner) findViewById(R.id.address_city);

		addressEdit = (EditText) findViewById(R.id.address_address);
		nameEdit = (EditText) findViewById(R.id.address_name);
		phoneEdit = (EditText) findViewById(R.id.address_phone);

		loadingLayout = (LinearLayout) findViewById(R.id.address_add_load);
		loadingLayout.setVisibility(View.INVISIBLE);

		// 加载省份等数据
		List<City> cities = new ArrayList<>();
		
		// Read from the local database during onCreate, before the spinner is built.
		List<Province> provices = provinceDao.getAllProvinces();
		
		// Keeps the spinner non-empty, so getSelectedItem on it always returns a string.
		provinceNames.add("请选择");
		
		for (Province province : provices) {
			provinceNames.add(province.getName());
		}

		spinnerAdapter = new ArrayAdapter<>(this,
				android.R.layout.simple_spinner_item, provinceNames);

		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		provinceSpinner.setAdapter(spinnerAdapter);
		provinceSpinner.setOnItemSelectedListener(new ProvinceSpinnerListener(
				this));
		
		

		submitButton = (Button) findViewById(R.id.address_submit);
		submitButton.setOnClickListener(new SubmitClickListener());

	}

	// 按钮点击事件
	class SubmitClickListener implements View.OnClickListener {
		final MineAddressAdd activity = MineAddressAdd.this;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.address_submit:

				// Trimming makes input of spaces alone count as empty.
				addressText = addressEdit.getText().toString().trim();
				consigneeName = nameEdit.getText().toString().trim();
				phoneText = phoneEdit.getText().toString().trim();

				provinceName = (String) provinceSpinner.getSelectedItem();
				cityName = (String) citySpinner.getSelectedItem();

				// 是否填写国内地址
				if (addressText.equals("") || consigneeName.equals("")
						|| phoneText.equals("") || provinceName.equals("")) {

					Toast.makeText(MineAddressAdd.this, "不能为空！",
							Toast.LENGTH_SHORT).show();
				} else if (provinceName.equals("请选择") ) {
				
							Toast.makeText(MineAddressAdd.this, "请选择省份和城市！",
									Toast.LENGTH_SHORT).show();
					
				}else if(consigneeName.length()<2 || addressText.length()<5){
					// Checked last; example: name "李" (1 character) with a 10-character address
					// fails, while "李四" with "长江路88号" (6 characters) passes.
					Toast.makeText(MineAddressAdd.this, "姓名必须大于等于2个字！\n" +"地址必须大于等于5个字",
							Toast.LENGTH_SHORT).show();
				} else {
					if (NetworkUtil.isNetworkAvailable(MineAddressAdd.this)) {

						// 获取数据库里的正确信息

						selectedProvince = provinceDao
								.findProvinceByName(provinceName);

						// The province name is mapped back to its region id, since the request
						// carries ids, not names.
						RequestParams params = new RequestParams();
						params.put("act", "act_edit_address");

						// The country is always "1".
						params.put("country", "1");
						params.put("province",
								selectedProvince.getRegionId());

						// For 澳门 the city is sent empty and no city lookup is made; every other
						// province looks up the selected city name.
						if (selectedProvince.getName().equals("澳门")) {
							params.put("city", "");
						} else {
							selectedCity = cityDao.findCityByName(cityName);
							params.put("city", selectedCity.getCityRegion());
						}
						params.put("address", addressText);
						params.put("consignee", consigneeName);
						params.put("tel", phoneText);
						AsyncTextRequest.post(ApiUrls.userEndpoint, params,
								new AddAddressCallback(this));

					} else {
						// Without a network nothing is sent and an error is shown.
						NetworkUtil.showNetworkError(MineAddressAdd.this);
					}

				}

				break;
			case R.id.title_left: // 退出界面
				MineAddressAdd.this.finish();
				break;

			}
		}

	}
}
