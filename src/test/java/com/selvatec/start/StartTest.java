/*
 * Tests the app's start sequence with a fresh replacement backend per test: the splash hands off
 * to MainActivity, saved credentials sign in before that, the tab bar's radio buttons switch tabs,
 * a first back press only warns, and without a network a notice opens NoInternet. waitFor drives
 * background work, the main looper and real time together until a condition holds. The first test
 * also prints each screen's visible texts and images to standard output.
 */
package com.selvatec.start;

import com.selvatec.Workers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selvatec.activity.HomeActivity;
import com.selvatec.activity.MainActivity;
import com.selvatec.activity.NoInternet;
import com.selvatec.activity.R;
import com.selvatec.activity.StartActivity;
import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.MyApplication;
import com.selvatec.util.NetworkUtil;

import replacement.Backend;

/** The start: splash, silent sign-in, the tab bar. Its first test is README's start command and prints the screens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private Backend backend;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the backend take a free port, and the API base is pointed at it before any
		// activity starts; the static session and login flag are cleared so no earlier sign-in
		// carries over.
		backend = Backend.start(0);
		ApiUrls.setServer(backend.baseUrl());
		MyApplication.session = null;
		NetworkUtil.isLogin = false;
	}

	@After
	public void stopServer() {
		backend.stop();
	}

	/**
	 * Checks the condition before each of up to 200 rounds of settling workers, advancing the main
	 * looper 50 ms and sleeping 50 ms; the final assertion checks once more, so a condition met in
	 * the last round still passes.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Workers.settle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** Prints what a screen shows: its texts and images, list rows included, one line each. */
	private static void print(String title, View view, String indent) {
		// Only the top call, with an empty indent, prints the title; each level of recursion adds
		// two spaces.
		if (indent.isEmpty()) {
			System.out.println("=== " + title);
		}
		// Invisible or gone views are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			// An image is named by its resource entry only when its id is positive; otherwise it
			// prints as [image ].
			System.out.println(indent + "[image " + (view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "") + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(title, ((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}

	/**
	 * Prints the splash, waits until it has started another activity, then takes that intent.
	 */
	private static Intent startAndWait(Activity start) throws InterruptedException {
		print("StartActivity", start.getWindow().getDecorView(), "");
		waitFor(() -> shadowOf(start).peekNextStartedActivity() != null);
		return shadowOf(start).getNextStartedActivity();
	}

	@Test
	public void splashThenMainScreenWithTheHomeTab() throws Exception {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertNotNull(start.findViewById(R.id.welcome));
		Intent next = startAndWait(start);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The splash finishes itself after handing off.
		assertTrue(start.isFinishing());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals("首页", main.getTabHost().getCurrentTabTag());
		print("MainActivity", main.getWindow().getDecorView(), "");

		// HomeActivity is built alone; the wait is for the first banner page's image to get a
		// drawable, which needs the backend's banner reply.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ViewGroup banner = (ViewGroup) home.findViewById(R.id.home_vp);
		waitFor(() -> banner.getChildCount() > 0 && ((ImageView) banner.getChildAt(0).findViewById(R.id.home_imgview_ad)).getDrawable() != null);
		print("HomeActivity (the home tab)", home.getWindow().getDecorView(), "");
	}

	@Test
	public void savedUserIsSignedInToShopAndForumBeforeTheMainScreen() throws Exception {
		// Credentials saved in the login_infor preferences make the splash sign in; the wait
		// covers both the shop session and the backend recording testuser as forum user.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.selvatec.login_infor", 0).edit()
				.putString("username", "testuser").putString("password", "secret123").commit();
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		waitFor(() -> MyApplication.session != null && backend.visitorOf("testuser") != null
				&& "testuser".equals(backend.visitorOf("testuser").forumUser));
		assertTrue(NetworkUtil.isLogin);
		assertEquals("testuser@example.com", MyApplication.session.getEmail());
		// The splash still hands off to MainActivity after signing in.
		assertEquals(MainActivity.class.getName(), startAndWait(start).getComponent().getClassName());
	}

	@Test
	public void radioButtonsSwitchTheTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Buttons and expected tags pair by index; the last one returns to 首页, so every click
		// changes the tab.
		int[] buttons = { R.id.main_tab_order, R.id.main_tab_map, R.id.main_tab_client, R.id.main_tab_more, R.id.main_tab_works };
		String[] tags = { "商城", "资讯", "论坛", "我的", "首页" };
		for (int i = 0; i < buttons.length; i++) {
			((RadioButton) main.findViewById(buttons[i])).performClick();
			assertEquals(tags[i], main.getTabHost().getCurrentTabTag());
		}
	}

	@Test
	public void firstBackOnATabOnlyWarns() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// The first back press is consumed (true) and only shows the warning toast, leaving the
		// activity open.
		assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertTrue(!home.isFinishing());
	}

	@Test
	public void withoutNetworkTheNoticeOpensNoInternet() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the home screen's notice start NoInternet instead of its
		// content.
		shadowOf(cm).setActiveNetworkInfo(null);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.home_ll_new).performClick();
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(NoInternet.class.getName(), opened.getComponent().getClassName());

		NoInternet notice = Robolectric.buildActivity(NoInternet.class, opened).setup().get();
		// NoInternet's title_left button finishes it.
		notice.findViewById(R.id.title_left).performClick();
		assertTrue(notice.isFinishing());
	}
}
