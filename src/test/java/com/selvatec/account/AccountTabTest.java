/*
 * Tests the account tab MineLogin, which shows a sign-in form while signed out and an account page
 * once signed in, both in the same activity. signInOnTheTab stores a remembered user name and
 * password in the login preferences before it builds the tab. It checks that the form was filled
 * from them, logs in, and waits for the account page's mine_username view. The tests then check
 * the page's values, the screen each page row opens, and that signing out returns to the form and
 * clears the session.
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

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.selvatec.activity.PurchaseCartActivity;
import com.selvatec.activity.R;
import com.selvatec.activity.mine.MineAddress;
import com.selvatec.activity.mine.MineBonus;
import com.selvatec.activity.mine.MineCollection;
import com.selvatec.activity.mine.MineDiscuss;
import com.selvatec.activity.mine.MineInformation;
import com.selvatec.activity.mine.MineLogin;
import com.selvatec.activity.mine.MineOrder;
import com.selvatec.activity.mine.MinePasswod;
import com.selvatec.domain.MyApplication;
import com.selvatec.util.NetworkUtil;

/** Issue 9 jobs 1 and 2: the account tab (MineLogin). Never press back here: BaseActivity exits. */
public class AccountTabTest extends AccountCase {

	private MineLogin signInOnTheTab() throws Exception {
		// The remembered values must be committed before setup, because the tab fills the form
		// while it is being created.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.selvatec.login_infor", 0).edit()
				.putBoolean("rememberPwd", true).putString("username", "testuser").putString("password", "secret123")
				.commit();
		MineLogin tab = Robolectric.buildActivity(MineLogin.class).setup().get();
		assertEquals("testuser", text(tab.getWindow().getDecorView(), R.id.login_username));
		assertEquals("secret123", text(tab.getWindow().getDecorView(), R.id.login_password));
		assertTrue(((CheckBox) tab.findViewById(R.id.login_ckb_remember)).isChecked());
		tab.findViewById(R.id.mine_btn_login).performClick();
		// mine_username exists only after the account page has replaced the form, so the null
		// check guards the text lookup while the login is still in flight.
		waitFor(() -> tab.findViewById(R.id.mine_username) != null && "testuser".equals(text(tab.getWindow().getDecorView(), R.id.mine_username)));
		return tab;
	}

	@Test
	public void signedOutFormThenAccountPage() throws Exception {
		MineLogin form = Robolectric.buildActivity(MineLogin.class).setup().get();
		form.findViewById(R.id.mine_btn_login).performClick();
		// The empty-field check happens on the click itself, so the toast is there without
		// waiting.
		assertEquals("用户名和密码不能为空！", ShadowToast.getTextOfLatestToast());
		type(form, R.id.login_username, "testuser");
		type(form, R.id.login_password, "wrong");
		form.findViewById(R.id.mine_btn_login).performClick();
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		MineLogin tab = signInOnTheTab();
		View page = tab.getWindow().getDecorView();
		assertEquals("注册用户", text(page, R.id.mine_rank_name));
		assertEquals("100", text(page, R.id.mine_pay_points));
		// The forum sign-in can finish after the account page is shown, so it gets its own wait.
		waitFor(() -> "testuser".equals(backend.visitorOf("testuser").forumUser));
		assertTrue(NetworkUtil.isLogin);
		assertEquals("testuser@example.com", MyApplication.session.getEmail());
	}

	@Test
	public void accountPageRowsOpenTheirScreensAndSignOutClearsTheSession() throws Exception {
		MineLogin tab = signInOnTheTab();
		Object[][] rows = { { R.id.mine_person, MineInformation.class }, { R.id.mine_pwd, MinePasswod.class },
				{ R.id.mine_address, MineAddress.class }, { R.id.mine_shopcart, PurchaseCartActivity.class },
				{ R.id.mine_collect, MineCollection.class }, { R.id.mine_order, MineOrder.class },
				{ R.id.mine_discuss, MineDiscuss.class }, { R.id.mine_coupon, MineBonus.class } };
		// getNextStartedActivity takes each intent off the queue, so every pass sees only the
		// screen its own click started; the order of the rows does not matter.
		for (Object[] r : rows) {
			tab.findViewById((Integer) r[0]).performClick();
			Intent next = shadowOf(tab).getNextStartedActivity();
			assertEquals(((Class<?>) r[1]).getName(), next.getComponent().getClassName());
		}

		tab.findViewById(R.id.mine_exit).performClick();
		// Signing out swaps the page back to the form; the login button reappearing marks that,
		// and the asserts check the session and isLogin were cleared and the login type reset to
		// 0.
		waitFor(() -> tab.findViewById(R.id.mine_btn_login) != null);
		assertNull(MyApplication.session);
		assertFalse(NetworkUtil.isLogin);
		assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("com.selvatec.login_infor", 0)
				.getInt("type", -1));
	}
}
