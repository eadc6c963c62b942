/*
 * Shows a login screen that either posts the typed username and password to the user endpoint or
 * starts a ShareSDK authorization for QZone or Sina Weibo. On create it refills the username and
 * password from the "com.selvatec.login_infor" preferences when the rememberPwd flag is set. The
 * ShareSDK callbacks post numbered messages through UIHandler, and handleMessage turns them into
 * toasts. A completed or already-valid authorization reaches handleAuthResult, which picks the QQ
 * or Weibo server login by platform name. fetchProfile builds a Session into
 * MyApplication.session, records login state in the same preferences, sets tokenExpireTime and
 * sends message 200 to handler.
 */
package com.selvatec.activity.mine;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.selvatec.db.dao.CityDao;
import com.selvatec.db.dao.ProvinceDao;
import com.selvatec.activity.R;
import com.loopj.android.http.RequestParams;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.util.NetworkUtil;
import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.City;
import com.selvatec.domain.MyApplication;
import com.selvatec.domain.Province;
import com.selvatec.domain.Session;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 登录模块
 */
public class MineActivity extends Activity implements Handler.Callback, PlatformActionListener {

	/**
	 * Epoch milliseconds, set by fetchProfile to 20 days after a successful profile load; static,
	 * so every instance and caller sees one value.
	 */
	public static long tokenExpireTime;
	static String logTag = "MineActivity";// 日志TAG
	private TextView titleView; // 标题
	private Button loginButton; // 登录按钮
	private Button registerButton; // 注册按钮
	private EditText usernameEdit;// 用户名
	private EditText passwordEdit;// 密码
	private ImageView qqLoginIcon; // qq登录图标
	private ImageView weiboLoginIcon;// 微博登录图标
	String username, password;// 用户名密码
	CheckBox rememberCheckBox; // 记住密码复选框。点了，保存密码
	/**
	 * The same preference file is read in onCreate for the remember-password fields and rewritten
	 * by fetchProfile after a login.
	 */
	SharedPreferences loginPrefs;// 保存用户信息。类型，状态，用户ID等
	private TextView forgetPasswordView; // 忘记密码
	Province selectedProvince; // 选择的省份
	City selectedCity; // 选择的城市

	// 映射器
	ProvinceDao provinceDao = new ProvinceDao(this);
	/**
	 * Both DAOs are built during instance initialization with this activity as argument, before
	 * onCreate has run.
	 */
	CityDao cityDao = new CityDao(this);

	// 省份集合
	List<Province> provinces = new ArrayList<>();
	// 城市集合
	List<City> cities = new ArrayList<>();

	/**
	 * LoginHandler receives this activity; fetchProfile sends it message 200 after a successful
	 * profile load.
	 */
	Handler handler = new LoginHandler(this);

	/**
	 * Stays null until the login button passes validation with a network available.
	 */
	ProgressDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before ShareSDK.getPlatform is used by the QQ and Weibo clicks; onDestroy pairs
		// it with stopSDK.
		ShareSDK.initSDK(this);

		setContentView(R.layout.mine_login);

		titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText("登录");

		loginButton = (Button) findViewById(R.id.mine_btn_login);
		// Every clickable view gets its own LoginClickListener instance, and each instance
		// dispatches on the clicked view's id.
		loginButton.setOnClickListener(new LoginClickListener());

		registerButton = (Button) findViewById(R.id.mine_btn_register);
		registerButton.setOnClickListener(new LoginClickListener());

		rememberCheckBox = (CheckBox) findViewById(R.id.login_ckb_remember);

		forgetPasswordView = (TextView) findViewById(R.id.login_forget);
		forgetPasswordView.setOnClickListener(new LoginClickListener());

		qqLoginIcon = (ImageView) findViewById(R.id.mine_login_qq);
		weiboLoginIcon = (ImageView) findViewById(R.id.mine_login_weibo);

		qqLoginIcon.setOnClickListener(new LoginClickListener());
		weiboLoginIcon.setOnClickListener(new LoginClickListener());

		usernameEdit = (EditText) findViewById(R.id.login_username);
		passwordEdit = (EditText) findViewById(R.id.login_password);

		// 判断记住密码多选框的状态
		loginPrefs = getSharedPreferences("com.selvatec.login_infor",
				MODE_PRIVATE);
		// With no stored flag this is false, so a first launch leaves both fields empty and the
		// box unchecked.
		boolean isLoginRemember = loginPrefs.getBoolean("rememberPwd", false);

		String name = loginPrefs.getString("username", null);
		// This local shadows the password field, so the stored value reaches only the EditText.
		String password = loginPrefs.getString("password", null);

		// 是否记住密码
		if (isLoginRemember) {
			rememberCheckBox.setChecked(true);
			usernameEdit.setText(name);
			passwordEdit.setText(password);
		} else {
			rememberCheckBox.setChecked(false);
		}

	}

	/**
	 * QQ、微博第三方登录
	 */
	private void loginWithPlatform(Platform plat) {

		// A null platform does nothing: no listener, no toast.
		if (plat != null) {
			// An already-authorized platform with a stored user id skips the showUser round trip:
			// toast 1, then handleAuthResult with no user-info map.
			if (plat.isValid()) {
				// 如果用户已存在（已授权），则直接调用登录接口
				String userId = plat.getDb().getUserId();
				if (userId != null) {
					UIHandler.sendEmptyMessage(1, this);
					handleAuthResult(plat.getName(), userId, null);

					return;
				}
			}
			// Registering this activity is what routes the platform's result into onComplete,
			// onCancel or onError; showUser(null) then asks for the current user's info.
			plat.setPlatformActionListener(this);
			// true不使用SSO授权，false使用SSO授权
			plat.SSOSetting(true);
			// 获取用户资料
			plat.showUser(null);
		}

	}

	/**
	 * 登录回调 当进行第三方登录取消调用
	 */
	@Override
	public void onCancel(Platform platform, int action) {

		// Only cancellation of the user-info request shows a toast; other actions are ignored.
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(3, this);
		}
	}

	/**
	 * 登录成功回调函数
	 */
	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {

		// Toast 5 is queued before handleAuthResult, which queues message 2, so "complete" appears
		// before "logging in".
		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(5, this);
			handleAuthResult(platform.getName(), platform.getDb().getUserId(),
					res);
		}
		// Printed for every action, not only the user-info one.
		System.out.println(res);
	}

	/**
	 * 登录失败回调
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {

		if (action == Platform.ACTION_USER_INFOR) {
			UIHandler.sendEmptyMessage(4, this);
		}
		// The stack trace is printed for any action; the toast appears only for the user-info
		// request.
		t.printStackTrace();

	}

	/**
	 * Maps the UIHandler codes 1 to 5 to toasts; code 2 formats R.string.logining with msg.obj,
	 * the platform name. Other codes do nothing, and false is returned in all cases.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		String text;
		switch (msg.what) {
		case 1: { // 已授权
			Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case 2: { // 正在登录中
			text = getString(R.string.logining, msg.obj);
			Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		}
			break;
		case 3: { // 授权取消
			Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case 4: { // 授权出错
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case 5: { // 授权完成
			Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT)
					.show();
		}
			break;

		}

		return false;
	}

	/**
	 * Posts message 2 carrying the provider name, then chooses the server login by exact platform
	 * name; a name other than "SinaWeibo" or "QZone" gets only the toast.
	 */
	private void handleAuthResult(String provider,
			String userId, HashMap<String, Object> res) {

		// 显示正在登录
		Message msg = new Message();
		msg.what = 2;
		msg.obj = provider;
		UIHandler.sendMessage(msg, this);

		if (provider.equals("SinaWeibo")) {

			// 执行微博登录
			loginWithWeibo();

		} else if (provider.equals("QZone")) {

			// 执行qq登录
			loginWithQQ();
		}

	}

	/**
	 * QQ登录账户
	 */
	public void loginWithQQ() {
		// Reads openid, nickname and token from the cn_sharesdk_weibodb_QZone_1 preferences;
		// absent keys come back as null and are sent that way. The reply goes to ActivityCallback.
		// Without a network only a toast is shown.
		if (NetworkUtil.isNetworkAvailable(this)) {
			String url = ApiUrls.phoneHost + "/qq/qq_login2.php";

			SharedPreferences sll = getSharedPreferences(
					"cn_sharesdk_weibodb_QZone_1", MODE_PRIVATE);
			String weibo = sll.getString("weibo", null);
			String nickname = sll.getString("nickname", null);
			String token = sll.getString("token", null);
			RequestParams params = new RequestParams();
			params.put("appid", "YOUR_APP_ID");
			params.put("openid", weibo);
			params.put("nickname", nickname);
			params.put("access_token", token);
			AsyncTextRequest.post(url, params, new ActivityCallback(this));

		} else {
			Toast.makeText(MineActivity.this, "亲，网络连接失败", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 微博登录账户
	 */
	public void loginWithWeibo() {
		// Same pattern as loginWithQQ but without a token, against phoneApiBase, with the reply
		// going to ShowTabCallback.
		if (NetworkUtil.isNetworkAvailable(this)) {
			SharedPreferences ssi = getSharedPreferences(
					"cn_sharesdk_weibodb_SinaWeibo_1", MODE_PRIVATE);
			String weibo = ssi.getString("weibo", null);
			String nickname = ssi.getString("nickname", null);

			String url = ApiUrls.phoneApiBase + "weibo_callback.php";

			RequestParams params = new RequestParams();
			params.put("openid", weibo);
			params.put("nickname", nickname);
			params.put("appid", "YOUR_APP_ID");
			AsyncTextRequest.post(url, params, new ShowTabCallback(this));

		} else {
			Toast.makeText(MineActivity.this, "亲，网络连接失败", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * 加载省份城市
	 */
	public void loadProvinces() {
		// Without a network this returns silently, with no toast.
		if (NetworkUtil.isNetworkAvailable(this)) {
			String url = ApiUrls.userEndpoint
					+ "?act=get_province";

			AsyncTextRequest.get(url, new CityListCallback(this));

		}
	}

	/**
	 * 业务：获取用户服务器数据
	 * 
	 * @param type
	 *            登录状态
	 */
	public void fetchProfile(int type) {
		// The type argument is stored as the "status" preference. Any missing profile key throws a
		// JSONException, which is caught below, and in that case the session is never published.
		String url = ApiUrls.userEndpoint + "?act=profile";

		String result = NetworkUtil.httpGet(url);
		System.out.println("resultInfora=" + result);
		try {
			Session session = new Session();
			JSONObject obj = new JSONObject(result);

			JSONObject profile = obj.getJSONObject("profile");

			String sex = profile.getString("sex");
			// Example: sex "2" gives 女; anything other than "1" or "2", such as "0", gives 保密.
			if (sex.equals("1")) {
				session.setSex("男");
			} else if (sex.equals("2")) {
				session.setSex("女");
			} else {
				session.setSex("保密");
			}

			// 登录后设置全局变量
			String nickname = profile.getString("nick_name");
			String rankName = profile.getString("rank_name");
			String payPoints = profile.getString("pay_points");
			String userId = profile.getString("user_id");
			session.setUsername(profile.getString("user_name"));
			session.setRankName(rankName);
			session.setDiscount(profile.getString("discount"));
			session.setEmail(profile.getString("email"));
			session.setNickname(nickname);
			session.setUserId(userId);
			session.setRankPoints(profile.getString("rank_points"));
			session.setPayPoints(payPoints);
			session.setUserMoney(profile.getString("user_money"));

			session.setBirthday(profile.getString("birthday"));

			// Reached only after every getString above succeeded, so a partial profile never
			// replaces the global session.
			MyApplication.session = session;

			// 保存登录信息
			loginPrefs = getSharedPreferences("com.selvatec.login_infor",
					MODE_PRIVATE);
			SharedPreferences.Editor loginEditor = loginPrefs.edit();

			// The pattern yields a 14-digit timestamp, from year down to second, stored as "time".
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String date = sdf.format(new Date());
			loginEditor.putInt("type", 1);
			loginEditor.putInt("status", type);
			loginEditor.putString("userId", userId);
			// A null value removes the "password" key, so the next onCreate restores the username
			// only.
			loginEditor.putString("password", null);
			loginEditor.putString("nickName", nickname);
			loginEditor.putString("rankName", rankName);
			loginEditor.putString("payPoint", payPoints);
			loginEditor.putString("time", date);
			// commit writes synchronously; its boolean result is not checked.
			loginEditor.commit();

            // Uses commons-lang3 DateUtils: the current time plus 20 days, in milliseconds.
            tokenExpireTime =  org.apache.commons.lang3.time.DateUtils.addDays(new Date(), 20).getTime();
			// Set only on this success path; a failure leaves the flag as it was.
			NetworkUtil.isLogin = true;

			// 发送消息给handler
			 Message message = new Message();
			 message.what = 200;
			 handler.sendMessage(message);

		} catch (Exception e) {
			e.printStackTrace();
			// Also covers a null or non-JSON reply from httpGet, since JSONObject construction
			// throws.
			NetworkUtil.showNetworkError(this);
		}
	}

	/**
	 * 业务：登录论坛服务器
	 * 
	 * @param username
	 *            用户名
	 * @param password
	 *            密码
	 */
	final void loginOnServer(String username, String password) {

		// The credentials are not in the URL; they travel to LoginCallback together with the
		// reply.
		AsyncTextRequest.get(
				ApiUrls.forumHost
						+ "/myapi/member.php?mod=logging&action=login",
				new LoginCallback(this, username, password));
	}

	/**
	 * 业务：检测论坛上是否有该登录用户
	 * */

	final void checkConnectLogin() {

		// The openid is fixed in the query string rather than taken from a platform.
		String url = ApiUrls.forumHost
				+ "/connect.php?mod=login&op=checklogin&openid=YOUR_OPENID";

		AsyncTextRequest.get(url, new CheckConnectLoginCallback(this));

	}

	@Override
	protected void onDestroy() {
		// Stops ShareSDK before the activity is torn down, pairing the initSDK call in onCreate.
		ShareSDK.stopSDK(this);

		super.onDestroy();
	}

	// 登录注册点击事件
	class LoginClickListener implements View.OnClickListener {
		// 忘记页面跳转
		Intent intent;
		final MineActivity activity = MineActivity.this;

		@Override
		public void onClick(View v) {

			// Both fields are read on every click, including register, QQ and forget, and
			// overwrite the activity's username and password fields.
			username = usernameEdit.getText().toString();
			password = passwordEdit.getText().toString();

			switch (v.getId()) {
			case R.id.mine_btn_register: // 注册页面跳转
				intent = new Intent(MineActivity.this, MineRegister.class);
				startActivity(intent);
				break;
			case R.id.mine_btn_login: // 登录

				// Only exactly empty input is rejected; the text is not trimmed, so a username of
				// spaces passes.
				if (username.equals("")) {
					Toast.makeText(MineActivity.this, "用户名不能为空！",
							Toast.LENGTH_SHORT).show();
				} else if (password.equals("")) {
					Toast.makeText(MineActivity.this, "密码不能为空！",
							Toast.LENGTH_SHORT).show();
				} else {

					if (NetworkUtil.isNetworkAvailable(MineActivity.this)) {
						// Indeterminate and cancelable, so a back press can close it while the
						// request is still pending.
						progressDialog = ProgressDialog.show(MineActivity.this,
								"", "正在登录，请稍等 …", true, true);

						// 构建post params
						RequestParams params = new RequestParams();
						params.put("act", "act_login");
						params.put("username", username);
						params.put("password", password);

						// Inside this inner class "this" is the listener, so ProfileLoginCallback
						// receives the listener, not the activity.
						AsyncTextRequest.post(ApiUrls.userEndpoint, params,
								new ProfileLoginCallback(this));

					} else {
						Toast.makeText(MineActivity.this, "亲，网络连接失败",
								Toast.LENGTH_SHORT).show();
					}

				}

				break;

			// QQ登录
			case R.id.mine_login_qq:
				// The platform is looked up by name at click time, after initSDK has run in
				// onCreate.
				Platform qzone = ShareSDK.getPlatform(MineActivity.this,
						QZone.NAME);
				loginWithPlatform(qzone);
				break;

			// 微博登录
			case R.id.mine_login_weibo:
				Platform weibo = ShareSDK.getPlatform(MineActivity.this,
						SinaWeibo.NAME);
				loginWithPlatform(weibo);
				break;

			case R.id.login_forget: // 忘记密码

				intent = new Intent(MineActivity.this, MineFindPassword.class);
				startActivity(intent);
				break;
			}

		}

	}

}
