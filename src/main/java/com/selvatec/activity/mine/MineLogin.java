/*
 * Serves as the "mine" tab: on every resume it shows either a login form or the account menu,
 * chosen by the static NetworkUtil.isLogin flag. Login runs either as a user name and password
 * post to the user endpoint, or through ShareSDK authorization for SinaWeibo or QZone. After
 * authorization, the code reads the profile ShareSDK keeps in its own preferences and posts it to
 * a server login script. Requests return through callback classes built around this activity.
 * fetchUserProfile fills the shared MyApplication.session, saves a summary to the
 * "com.selvatec.login_infor" preferences and sets isLogin, so the next onResume shows the menu.
 * ShareSDK results and progress are shown as toasts through handleMessage.
 */
package com.selvatec.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selvatec.db.dao.CityDao;
import com.selvatec.db.dao.ProvinceDao;
import com.selvatec.activity.BaseActivity;
import com.selvatec.activity.PurchaseCartActivity;
import com.selvatec.activity.R;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.util.NetworkUtil;
import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.City;
import com.selvatec.domain.MyApplication;
import com.selvatec.domain.Province;
import com.selvatec.domain.Session;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

public class MineLogin extends BaseActivity implements Handler.Callback,PlatformActionListener{

	ImageView headImage;

	/**
	 * Same preferences file as loginInfoPrefs; this one is used for the "type" key and for the
	 * summary that fetchUserProfile writes.
	 */
	SharedPreferences loginPrefs;
	/**
	 * Read from the "type" key on each resume and only logged; fetchUserProfile stores 1 there.
	 */
	private int loginType;
	City selectedRegion;
	Province selectedArea;
	LinearLayout loadingLayout;


	ProgressDialog loadingDialog;

	DisplayImageOptions displayOptions;
	ImageLoader imageLoader;

	private TextView titleText;

	private Button loginButton;
	private Button registerButton;


	private EditText usernameInput;
	private EditText passwordInput;
	String username;
	String password;

	private ImageView qqLoginImage;
	private ImageView weiboLoginImage;
	CheckBox rememberCheckBox;
	SharedPreferences loginInfoPrefs;
	private TextView forgetPasswordText;



	private TextView personText;
	private TextView pwdText;
	private TextView addressText;
	private TextView collectText;
	private TextView orderText;
	private TextView discussText;
	private TextView couponText;
	private TextView shopcartText;

	private Button exitButton;



	TextView rankNameText;
	TextView usernameText;
	TextView payPointsText;

	String TAG = "MineLogin";


	/**
	 * Both DAOs are built with this activity while the instance is created; provinceDao's row
	 * count decides whether the province list is requested.
	 */
	ProvinceDao provinceDao = new ProvinceDao(this);
	CityDao cityDao = new CityDao(this);

	List<City> regions = new ArrayList<City>();
	List<Province> areas = new ArrayList<Province>();

	/**
	 * One listener per activity, but the set of URIs it has faded in is static and is shared by
	 * every instance.
	 */
	ImageLoadingListener fadeListener = new FadeInImageListener();


	/**
	 * Receives message 105 once a profile is saved and 106 at the end of loadInitialData.
	 */
	Handler messageHandler = new LoginMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initLoginView initializes ShareSDK again each time it runs; onDestroy stops it.
		ShareSDK.initSDK(this);
	}

	@Override
	protected void onResume() {
		// The preferences are reread on every resume, so a value written by fetchUserProfile shows
		// up the next time the screen comes back.
		loginPrefs = getSharedPreferences("com.selvatec.login_infor", 0);
		loginType = loginPrefs.getInt("type", 0);

		Log.i(TAG, "type=" + loginType);


		// Each resume replaces the whole content view, so listeners and views are bound again each
		// time and no reference from an earlier layout stays valid.
		if (NetworkUtil.isLogin) {
			initMineView();
		} else {
			initLoginView();
		}
		super.onResume();
	}




	public void initLoginView(){

		//初始化ShareSDK应用
		ShareSDK.initSDK(this);

		this.setContentView(R.layout.mine_login);

		titleText = (TextView) findViewById(R.id.title_top);
		titleText.setText("登录");


		loginButton = (Button)findViewById(R.id.mine_btn_login);
		loginButton.setOnClickListener(new LoginClickListener());

		registerButton = (Button) findViewById(R.id.mine_btn_register);
		registerButton.setOnClickListener(new LoginClickListener());

		rememberCheckBox = (CheckBox)findViewById(R.id.login_ckb_remember);

		forgetPasswordText = (TextView) findViewById(R.id.login_forget);
		forgetPasswordText.setOnClickListener(new LoginClickListener());

		qqLoginImage = (ImageView)findViewById(R.id.mine_login_qq);
		weiboLoginImage = (ImageView)findViewById(R.id.mine_login_weibo);
		qqLoginImage.setOnClickListener(new LoginClickListener());
		weiboLoginImage.setOnClickListener(new LoginClickListener());



		usernameInput = (EditText) findViewById(R.id.login_username);
		passwordInput = (EditText) findViewById(R.id.login_password);
		loginInfoPrefs = getSharedPreferences("com.selvatec.login_infor", 0);
		// The saved name and password are put into the form only when rememberPwd is true;
		// otherwise the fields stay empty and the box is cleared.
		boolean rememberPwd = loginInfoPrefs.getBoolean("rememberPwd",
				false);
		String name = loginInfoPrefs.getString("username", null);
		String password = loginInfoPrefs.getString("password", null);
		if (rememberPwd) {

			rememberCheckBox.setChecked(true);
			usernameInput.setText(name);
			passwordInput.setText(password);

		} else {
			rememberCheckBox.setChecked(false);
		}


	}

	public void initMineView(){

		this.setContentView(R.layout.host_mine);

		titleText = (TextView) findViewById(R.id.title_top);
		titleText.setText("我的");

		personText = (TextView) findViewById(R.id.mine_person);


		pwdText = (TextView) findViewById(R.id.mine_pwd);
		addressText = (TextView) findViewById(R.id.mine_address);
		shopcartText = (TextView) findViewById(R.id.mine_shopcart);
		collectText = (TextView) findViewById(R.id.mine_collect);
		orderText = (TextView) findViewById(R.id.mine_order);
		discussText = (TextView) findViewById(R.id.mine_discuss);
		couponText = (TextView) findViewById(R.id.mine_coupon);

		pwdText.setOnClickListener(new MineMenuClickListener());
		addressText.setOnClickListener(new MineMenuClickListener());
		shopcartText.setOnClickListener(new MineMenuClickListener());
		collectText.setOnClickListener(new MineMenuClickListener());
		orderText.setOnClickListener(new MineMenuClickListener());
		discussText.setOnClickListener(new MineMenuClickListener());
		personText.setOnClickListener(new MineMenuClickListener());
		couponText.setOnClickListener(new MineMenuClickListener());


		usernameText = (TextView) findViewById(R.id.mine_username);
		rankNameText = (TextView) findViewById(R.id.mine_rank_name);
		payPointsText = (TextView) findViewById(R.id.mine_pay_points);

		headImage = (ImageView)findViewById(R.id.mine_head_pic);


		loadingLayout = (LinearLayout)findViewById(R.id.host_mine_load);

		// The loading layout is made visible before loadInitialData runs, so it shows even when
		// the province list is already cached.
		loadingLayout.setVisibility(View.VISIBLE);

		loadInitialData();


		exitButton = (Button)findViewById(R.id.mine_exit);
		// The logout listener gets this activity so that it can act on the screen that is showing.
		exitButton.setOnClickListener(new LogoutListener(this));



		imageLoader = ImageLoader.getInstance();
		// The image loader is set up with default settings each time the menu view is built.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));

		// One placeholder image covers the loading, empty-URI and failed cases; the displayer
		// rounds corners with a radius of 20 pixels and results are cached in memory and on disk.
		displayOptions  = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.g_car_sample) // resource or
				// drawable
				.showImageForEmptyUri(R.drawable.g_car_sample) // resource
				// or drawable
				.showImageOnFail(R.drawable.g_car_sample) // resource or
				// drawable
				.cacheInMemory(true).cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(20)).build();




	}





	/** 授权平台 */
	private void authorizePlatform(Platform plat) {
		// A null platform is ignored. A valid session with a stored user id logs in at once;
		// otherwise authorization starts with SSO and onComplete continues the login.
		if (plat != null) {
			String userId = null;
			if (plat.isValid()) {
				userId = plat.getDb().getUserId();
				Log.i(TAG, "userId=" + userId);
				if (userId != null) {
					// Message 1 reaches handleMessage, because this activity is the callback
					// passed to UIHandler, and shows the "user id found" toast.
					UIHandler.sendEmptyMessage(1, this);
					login(plat.getName(), userId, null);
					return;
				}
			}

			plat.setPlatformActionListener(this);
			plat.SSOSetting(true);
			// showUser(null) asks for the user's own profile, which produces ACTION_USER_INFOR in
			// the listener methods below.
			plat.showUser(null);
		}
	}

	private void login(String plat, String userId,
						 HashMap<String, Object> userInfor) {
		Message msg = new Message();
		// Message 2 carries the platform name in obj, and handleMessage formats it into the
		// logining string.
		msg.what = 2;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);

		Log.i(TAG, "plat=" + plat);
		// The choice is made on the exact platform name, "SinaWeibo" or "QZone"; any other name
		// gets only the toast. userId and userInfor are not used here, since both login methods
		// read ShareSDK's stored preferences.
		if (plat.equals("SinaWeibo")) {
			loginWithSinaWeibo();
		} else if(plat.equals("QZone")){
			loginWithQZone();

		}


	}

	/** Requests the province list when it has not been loaded yet. */
	public void loadInitialData() {

		loginInfoPrefs = getSharedPreferences("com.selvatec.login_infor", 0);

		// The province request runs only while the cityLoad flag is false and provinceDao holds
		// fewer than 34 rows. Once that flag is true, no request is made.
		if (!loginInfoPrefs.getBoolean("cityLoad", false)) {
			loadingLayout.setVisibility(View.VISIBLE);
			if (provinceDao.countProvinces() < 34) {
				AsyncTextRequest.get(ApiUrls.userEndpoint
								+   "?act=get_province",
						new ProvinceCallback(this));
			}
		}

		// Message 106 is sent on every call, whether or not a province request was started.
		Message message = new Message();
		message.what = 106;
		messageHandler.sendMessage(message);
	}




	@Override
	public void onCancel(Platform platform, int action) {
		// Only the user-info action is reported, with messages 3 for cancel, 5 for complete and 4
		// for error; other actions pass silently.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(3, this);
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
						   HashMap<String, Object> res) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(5, this);
			// The user id is read from the platform's database rather than from res, the same
			// source the valid-session path in authorizePlatform uses.
			login(platform.getName(), platform.getDb().getUserId(), res);
		}
		System.out.println(res);
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(4, this);
		}
		t.printStackTrace();
	}



	@Override
	public boolean handleMessage(Message msg) {
		// Each case shows one toast. Returning false lets the message go on to any further
		// handling after this callback.
		switch (msg.what) {
			case 1: {
				Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT).show();
			}
			break;
			case 2: {
				Toast.makeText(this, getString(R.string.logining, msg.obj), Toast.LENGTH_SHORT).show();
			}
			break;
			case 3: {
				// 取消
				Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT).show();
			}
			break;
			case 4: {
				// 错误
				Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT).show();
			}
			break;
			case 5: {
				// 成功
				Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT).show();
			}
			break;

		}
		return false;
	}

	public void loginWithQZone() {
		if (NetworkUtil.isNetworkAvailable(MineLogin.this)) {
			String requestURL = ApiUrls.phoneHost + "/qq/qq_login2.php";
			SharedPreferences qzoneInfor = getSharedPreferences(
					"cn_sharesdk_weibodb_QZone_1", 0);
			// Reads the token and profile that ShareSDK stored for QZone under the keys "weibo",
			// "nickname" and "token"; a missing key gives null.
			String openid = qzoneInfor.getString("weibo", null);
			String nickName = qzoneInfor.getString("nickname", null);
			String access_token = qzoneInfor.getString("token", null);

			RequestParams params = new RequestParams();
			params.put("appid", "YOUR_QQ_APP_ID");
			params.put("openid", openid);
			params.put("nickname", nickName);
			params.put("access_token", access_token);

			// Posts openid, nickname and access token with an app id; the reply goes to a callback
			// holding this activity.
			AsyncTextRequest.post(requestURL, params, new LoginSuccessCallback(this));
		} else {
			Toast.makeText(MineLogin.this,
					"亲，网络连接失败", Toast.LENGTH_SHORT)
					.show();

		}
	}

	public void loginWithSinaWeibo() {
		if (NetworkUtil.isNetworkAvailable(MineLogin.this)) {
			SharedPreferences sina = getSharedPreferences(
					"cn_sharesdk_weibodb_SinaWeibo_1", 0);

			// The Weibo path sends no access token, only the stored id and nickname.
			String openid = sina.getString("weibo", null);
			String nickName = sina.getString("nickname", null);

			String requestURL = ApiUrls.phoneApiBase + "weibo_callback.php";

			RequestParams params = new RequestParams();
			params.put("openid", openid);
			params.put("nickname", nickName);
			params.put("appid", "YOUR_QQ_APP_ID");

			AsyncTextRequest.post(requestURL, params,
					new LoginFailCallback(this));
		} else {
			Toast.makeText(MineLogin.this,
					"亲，网络连接失败", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * loginMethod is saved as "status"; a reply without "profile" or any of the read keys throws
	 * and goes to the network-error path.
	 */
	public void fetchUserProfile(int loginMethod) {
		String requestUrl = ApiUrls.userEndpoint
				+ "?act=profile";
		// The reply is read inside this method rather than through a callback.
		String resultInfor= NetworkUtil.httpGet(requestUrl);

		System.out.println("resultInfora="+resultInfor);


		try {
			JSONObject resultJson = new JSONObject(resultInfor);
			JSONObject result=resultJson.getJSONObject("profile");
			final Session session = new Session();

			String sex =result.getString("sex");
			// Sex codes map as "1" to male, "2" to female, and any other value, including an empty
			// string, to undisclosed.
			if(sex.equals("1")){
				session.setSex("男");
			}
			else if(sex.equals("2")){
				session.setSex("女");
			}
			else{
				session.setSex("保密");
			}
			String nickName = result.getString("nick_name");
			String rankName = result.getString("rank_name");
			String payPoint = result.getString("pay_points");
			String userId = result.getString("user_id");


			session.setUsername(result.getString("user_name"));
			session.setRankName(rankName);
			session.setDiscount(result.getString("discount"));
			session.setEmail(result.getString("email"));
			session.setNickname(nickName);
			session.setUserId(userId);
			session.setRankPoints(result.getString("rank_points"));
			session.setPayPoints(payPoint);
			session.setUserMoney(result.getString("user_money"));
			session.setBirthday(result.getString("birthday"));




			// The session is replaced only after all fields parse, so a failed parse leaves the
			// earlier session in place.
			MyApplication.session = session;


			loginPrefs = getSharedPreferences("com.selvatec.login_infor", 0);
			SharedPreferences.Editor loginPreEd = loginPrefs.edit();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String timestamp = sdf.format(new Date());

			// type is set to 1, password is cleared, and time is stamped as yyyyMMddHHmmss, for
			// example 20240102030405 for 03:04:05 on that day.
			loginPreEd.putInt("type", 1);
			loginPreEd.putInt("status", loginMethod);

			loginPreEd.putString("userId", userId);
			loginPreEd.putString("password", null);
			loginPreEd.putString("nickName", nickName);
			loginPreEd.putString("rankName", rankName);
			loginPreEd.putString("payPoint", payPoint);
			loginPreEd.putString("time", timestamp);
			loginPreEd.commit();

			// isLogin is set and message 105 is sent only after the preferences are committed.
			NetworkUtil.isLogin = true;

			Message message = new Message();
			message.what = 105;
			messageHandler.sendMessage(message);


		} catch (Exception e) {
			e.printStackTrace();
			NetworkUtil.showNetworkError(this);
		}






	}






	/**
	 * Logs in to the forum with the given user name and password.
	 */
	final void loginToServer(String name, String password) {

		String strUrl = ApiUrls.forumHost +
				"/myapi/member.php?mod=logging&action=login";

		// The name and password go to the callback, since the GET request itself carries no
		// credentials.
		AsyncTextRequest.get(strUrl, new ForumLoginCallback(this, name, password));
	}


	final void checkConnectLogin() {

		String strUrl = ApiUrls.forumHost +
				"/connect.php?mod=login&op=checklogin" +
				"&openid=YOUR_OPENID";
		AsyncTextRequest.get(strUrl, new ForumLogCallback(this));
	}


	@Override
	protected void onDestroy() {
		// Stops the ShareSDK started in onCreate before the activity is torn down.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}




	/** Fades an image in only the first time its URI is displayed. */
	private static class FadeInImageListener extends SimpleImageLoadingListener  {

		/**
		 * Synchronized because load callbacks may run on different threads. Entries are never
		 * removed, so each URI fades in at most once while the process lives.
		 */
		static final List<String> shownUris = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView image = (ImageView) view;
				// A null bitmap skips both the fade and the record, so a failed load can still
				// fade in on a later success.
				boolean notAlreadyPlayed =  !shownUris.contains(imageUri);
				if (notAlreadyPlayed) {
					FadeInBitmapDisplayer.animate(image, 500);
					shownUris.add(imageUri);
				}
			}
		}
	}

	class MineMenuClickListener implements View.OnClickListener {
		Intent intent;
		@Override
		public void onClick(View v) {
			// The login flag is checked again at click time. If it has been cleared, the click
			// reopens this activity instead of opening a menu page.
			if(NetworkUtil.isLogin){


				switch (v.getId()){
					case R.id.mine_person:
						intent = new Intent(MineLogin.this, MineInformation.class);
						break;

					case R.id.mine_pwd:
						intent = new Intent(MineLogin.this, MinePasswod.class);
						break;
					case R.id.mine_address:
						intent = new Intent(MineLogin.this, MineAddress.class);
						// Tells the address screen that it was opened from this menu.
						intent.putExtra("activity", "MineActivity");


						break;
					case R.id.mine_shopcart:
						intent = new Intent(MineLogin.this, PurchaseCartActivity.class);

						break;
					case R.id.mine_collect:
						intent = new Intent(MineLogin.this, MineCollection.class);
						break;
					case R.id.mine_order:
						intent = new Intent(MineLogin.this, MineOrder.class);
						break;

					case R.id.mine_discuss:
						intent = new Intent(MineLogin.this, MineDiscuss.class);
						break;
					case R.id.mine_coupon:
						intent = new Intent(MineLogin.this, MineBonus.class);
						break;
				}

				// intent is a field, so an id that matches no case reuses the target of the
				// previous click.
				startActivity(intent);


			}
			else{

				Intent intent = new Intent();
				intent.setClass(MineLogin.this, MineLogin.class);
				startActivity(intent);
			}

		}
	}

	class LoginClickListener implements View.OnClickListener {
		Intent intent;
		final MineLogin owner = MineLogin.this;

		@Override
		public void onClick(View v) {
			// Both inputs are read on every click, including platform and navigation clicks, so
			// the activity fields always hold the latest text.
			username = usernameInput.getText().toString();
			password = passwordInput.getText().toString();
			switch (v.getId()){

				case R.id.mine_login_weibo:
					Platform weibo = ShareSDK.getPlatform(MineLogin.this, SinaWeibo.NAME);

					authorizePlatform(weibo);
					break;
				case R.id.mine_login_qq:
					Platform qzone = ShareSDK.getPlatform(MineLogin.this, QZone.NAME);
					authorizePlatform(qzone);
					break;
				case R.id.mine_btn_login:
					// Trimming is used only for the emptiness test; the untrimmed values are what
					// is posted.
					if (TextUtils.isEmpty(username.trim())
							|| TextUtils.isEmpty(password.trim())) {
						Toast.makeText(MineLogin.this, "用户名和密码不能为空！",
								Toast.LENGTH_SHORT).show();
					} else {

						if (NetworkUtil.isNetworkAvailable(MineLogin.this)) {

							// The dialog can be cancelled with back but not by touching outside
							// it; it is kept in loadingDialog so that it can be reached later.
							loadingDialog = ProgressDialog.show(MineLogin.this, "", "正在登录，请稍等 …", true, true);
							loadingDialog.setCanceledOnTouchOutside(false);

							String requestURL = ApiUrls.userEndpoint;
							RequestParams params = new RequestParams();
							params.put("act", "act_login");
							params.put("username", username);
							params.put("password", password);
							Log.e("arg0", "arg0"+requestURL);
							// Credentials are posted as form parameters with act=act_login to the
							// user endpoint; the callback gets this listener, whose owner field
							// points back to the activity.
							AsyncTextRequest.post(requestURL, params, new UserInfoCallback(this));
						} else {
							Toast.makeText(MineLogin.this, "亲，网络连接失败",
									Toast.LENGTH_SHORT).show();
						}
					}
					break;
				case R.id.mine_btn_register:
					intent = new Intent(MineLogin.this, MineRegister.class);
					startActivity(intent);
					break;
				case R.id.login_forget:
					intent = new Intent(MineLogin.this,
							MineFindPassword.class);
					startActivity(intent);
					break;
			}

		}
	}



}
