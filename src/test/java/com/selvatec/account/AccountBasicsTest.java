/*
 * Drives the account screens of the mine package against the Backend that AccountCase starts
 * before each test. Each test builds an activity with Robolectric, fills its fields with type and
 * clicks a button. It then uses waitFor to run the main looper until a toast, a finishing activity
 * or a session field shows the outcome. register and registerExpecting fill the four registration
 * fields and wait for one expected toast. signIn from AccountCase then proves that an account just
 * created or changed really works. AccountCase resets both sessions and isLogin around each test,
 * so every test starts signed out.
 */
package com.selvatec.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvatec.activity.R;
import com.selvatec.activity.mine.MineActivity;
import com.selvatec.activity.mine.MineFindPassword;
import com.selvatec.activity.mine.MinePasswod;
import com.selvatec.activity.mine.MineRegister;
import com.selvatec.db.dao.CityDao;
import com.selvatec.db.dao.ProvinceDao;
import com.selvatec.domain.MyApplication;
import com.selvatec.util.NetworkUtil;

/** Issue 6: register, sign in, QQ / Weibo, password. */
public class AccountBasicsTest extends AccountCase {

	private void register(MineRegister r, String name, String pw, String again, String email) {
		type(r, R.id.register_username, name);
		type(r, R.id.register_password, pw);
		type(r, R.id.register_repassword, again);
		type(r, R.id.register_email, email);
		// Clearing the recorded toasts before the click means only a toast raised by this attempt
		// can satisfy the caller's wait; without it, two attempts expecting the same text would
		// pass at once on the old toast.
		ShadowToast.reset();
		r.findViewById(R.id.register_submit).performClick();
	}

	private void registerExpecting(MineRegister r, String name, String pw, String again, String email, String toast)
			throws Exception {
		register(r, name, pw, again, email);
		// Polls the latest toast until it equals the expected text; waitFor fails the test after
		// 20 s if it never does.
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void registerANewUserWhoCanThenSignIn() throws Exception {
		MineRegister r = Robolectric.buildActivity(MineRegister.class).setup().get();
		// The same MineRegister is reused for every attempt, so each call simply overwrites the
		// four fields; the empty name must be refused before the valid attempt goes through.
		registerExpecting(r, "", "abcdef", "abcdef", "w@example.com", "请输入用户名！");
		registerExpecting(r, "wangwu", "abcdef", "abcdef", "wangwu@example.com", "注册成功");

		signIn("wangwu", "abcdef");
		// The email was typed into the registration form, so finding it in the session shows the
		// session was loaded from the new account's record.
		assertEquals("wangwu@example.com", MyApplication.session.getEmail());
	}

	@Test
	public void registerRefusesShortOrDifferentPasswordsAndTakenNameOrEmail() throws Exception {
		MineRegister r = Robolectric.buildActivity(MineRegister.class).setup().get();
		registerExpecting(r, "wangwu", "abc", "abc", "wangwu@example.com", "密码不能少于6个字符！");
		registerExpecting(r, "wangwu", "abcdef", "abcdeg", "wangwu@example.com", "两次密码输入不一致！");
		registerExpecting(r, "testuser", "abcdef", "abcdef", "wangwu@example.com", "用户名已被使用！");
		registerExpecting(r, "wangwu", "abcdef", "abcdef", "lisi@example.com", "邮箱不正确或已被注册！");
		// After four refused attempts the users array must still hold two entries; a refused
		// attempt that stored a user anyway would raise the count.
		assertEquals(2, backend.data.getJSONArray("users").length());
	}

	@Test
	public void namesPasswordsAndEmailsWithUrlCharactersRegisterAndSignInToTheForum() throws Exception {
		MineRegister r = Robolectric.buildActivity(MineRegister.class).setup().get();
		// &, + and # carry special meaning in URL queries and form bodies: & splits fields, +
		// reads as a space and # ends the query. Unescaped, they would corrupt these values, and
		// the sign-in below would then fail.
		registerExpecting(r, "zhao&qian", "a&b+c#1", "a&b+c#1", "zhao+shoes@example.com", "注册成功");
		// signIn also waits until the backend's visitor for this name has the same forumUser, so
		// the forum sign-in is checked with the same awkward characters.
		signIn("zhao&qian", "a&b+c#1");
	}

	@Test
	public void signInSetsBothSessionsTheProfileAndTheRegionCache() throws Exception {
		MineActivity wrong = Robolectric.buildActivity(MineActivity.class).setup().get();
		type(wrong, R.id.login_username, "testuser");
		type(wrong, R.id.login_password, "nope");
		wrong.findViewById(R.id.mine_btn_login).performClick();
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong password must leave the app signed out as well as show the toast.
		assertFalse(NetworkUtil.isLogin);

		signIn("testuser", "secret123");
		assertTrue(NetworkUtil.isLogin);
		assertEquals("男", MyApplication.session.getSex());
		assertEquals("testuser@example.com", MyApplication.session.getEmail());
		assertEquals("1990-01-01", MyApplication.session.getBirthday());
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = app.getSharedPreferences("com.selvatec.login_infor", 0);
		// The remember box is unchecked on a fresh MineActivity, so no password may be written to
		// the login preferences.
		assertNull("remember password was not checked", prefs.getString("password", null));
		// The region cache fills on a worker thread after sign-in, so the test waits for the
		// cityLoad flag before it reads the provinces and cities.
		waitFor(() -> prefs.getBoolean("cityLoad", false));
		assertEquals(34, new ProvinceDao(app).countProvinces());
		assertEquals("广州", new CityDao(app).findCityByRegion("136").getName());
	}

	/**
	 * Writes an openid and a nickname into the preference file named after the platform store. It
	 * then clicks that platform's icon on a fresh MineActivity and waits for the activity to
	 * finish. The callers check the resulting session themselves.
	 */
	private MineActivity platformSignIn(String store, String openid, int icon) throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("cn_sharesdk_weibodb_" + store + "_1", 0).edit()
				.putString("weibo", openid).putString("nickname", "测试").commit();
		MineActivity a = Robolectric.buildActivity(MineActivity.class).setup().get();
		a.findViewById(icon).performClick();
		waitFor(() -> a.isFinishing());
		return a;
	}

	@Test
	public void qqAndWeiboSignInThroughTheirPlatformAccount() throws Exception {
		platformSignIn("QZone", "QQ0001", R.id.mine_login_qq);
		assertEquals("testuser@example.com", MyApplication.session.getEmail());
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.selvatec.login_infor", 0);
		assertEquals(3, prefs.getInt("status", 0));

		// Clearing both sessions makes the Weibo sign-in start from nothing, so the email check
		// below cannot pass on what is left of the QQ session.
		NetworkUtil.session = "";
		MyApplication.session = null;
		platformSignIn("SinaWeibo", "WB0001", R.id.mine_login_weibo);
		assertEquals("testuser@example.com", MyApplication.session.getEmail());
		assertEquals(2, prefs.getInt("status", 0));
	}

	@Test
	public void changeThePasswordThenSignInWithTheNewOneAndFindAPassword() throws Exception {
		signIn("testuser", "secret123");
		MinePasswod p = Robolectric.buildActivity(MinePasswod.class).setup().get();
		type(p, R.id.password_old, "secret123");
		type(p, R.id.password_new, "newpass1");
		type(p, R.id.password_renew, "newpass1");
		p.findViewById(R.id.password_submit).performClick();
		waitFor(() -> p.isFinishing());
		// A successful change finishes the password screen and sends the user on to MineActivity.
		assertEquals(MineActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());

		// The old session is dropped so that signIn logs in afresh; success with newpass1 shows
		// the server stored the new password.
		NetworkUtil.session = "";
		signIn("testuser", "newpass1");

		MineFindPassword f = Robolectric.buildActivity(MineFindPassword.class).setup().get();
		type(f, R.id.find_username, "lisi");
		type(f, R.id.find_email, "lisi@example.com");
		f.findViewById(R.id.find_submit).performClick();
		waitFor(() -> "重置密码的邮件已发送到 lisi@example.com".equals(ShadowToast.getTextOfLatestToast()));
		// After the reset mail is sent, the find-password form empties its user name field.
		assertEquals("", text(f.getWindow().getDecorView(), R.id.find_username));
	}
}
