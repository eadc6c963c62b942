package com.selvatec.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.loopj.android.http.RequestParams;
import com.selvatec.domain.ApiUrls;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.util.NetworkUtil;

/**
 * 启动页：显示欢迎图，有保存的用户时静默登录商城和论坛，然后进入主界面。
 */
public class StartActivity extends Activity {

	private SharedPreferences loginPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.start);

		loginPrefs = getSharedPreferences("com.selvatec.login_infor", MODE_PRIVATE);
		String username = loginPrefs.getString("username", null);
		String password = loginPrefs.getString("password", null);
		if (username != null && password != null && NetworkUtil.isNetworkAvailable(this)) {
			// 商城登录
			RequestParams params = new RequestParams();
			params.put("act", "act_login");
			params.put("username", username);
			params.put("password", password);
			AsyncTextRequest.post(ApiUrls.userEndpoint, params, new LoginSuccessHandler(this, username, password));
		}

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(StartActivity.this, MainActivity.class));
				finish();
			}
		}, 2000);
	}

	/** 商城登录成功：保存用户名和密码，再用同一会话登录论坛 */
	void saveLogin(String username, String password) {
		SharedPreferences.Editor editor = loginPrefs.edit();
		editor.putString("username", username);
		editor.putString("password", password);
		editor.commit();
		AsyncTextRequest.get(ApiUrls.forumHost + "/myapi/member.php?mod=logging&action=login", new PreLoginHandler(this, username, password));
	}
}
