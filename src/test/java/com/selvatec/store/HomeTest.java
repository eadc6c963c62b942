/*
 * Tests the home screen against a fresh replacement backend: its banner, its entry buttons and its
 * search box. Each of them starts the goods list, and opened() catches that start and checks its
 * target. The search test then builds the goods list from the caught intent, to see the keyword
 * reach the backend.
 */
package com.selvatec.store;

import static com.selvatec.store.Store.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.selvatec.activity.HomeActivity;
import com.selvatec.activity.R;
import com.selvatec.activity.StoreNewActivity;
import com.selvatec.domain.ApiUrls;

import replacement.Backend;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private Backend backend;
	private ActivityController<HomeActivity> controller;
	private HomeActivity home;

	@Before
	public void start() throws Exception {
		backend = Backend.start(0);
		ApiUrls.setServer(backend.baseUrl());
		// The controller is kept so that stop() can pause the activity before the backend is
		// stopped.
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		home = controller.get();
	}

	@After
	public void stop() {
		controller.pause();
		backend.stop();
	}

	/**
	 * Takes the next activity the home screen started and fails unless it is the goods list.
	 */
	private Intent opened() {
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(StoreNewActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void bannerAdvancesByItselfAndOpensItsLink() throws Exception {
		ViewPager pager = (ViewPager) home.findViewById(R.id.home_vp);
		// The banner adapter is set only once the banner data loads. It has three pages, and one
		// indicator view per page in liner_layout.
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, ((LinearLayout) home.findViewById(R.id.liner_layout)).getChildCount());
		// The banner advances with no touch; waitFor moves the looper clock forward 50 ms per
		// round until it does. The clicked view opens the link of the page then shown, and page 2
		// links to a keyword search.
		waitFor(() -> pager.getCurrentItem() == 1);
		pager.getChildAt(0).performClick();
		Intent intent = opened();
		assertEquals("category.php?id=12", intent.getStringExtra("currentUrl"));
		assertEquals("全部商品", intent.getStringExtra("titleName"));
		waitFor(() -> pager.getCurrentItem() == 2);
		pager.getChildAt(0).performClick();
		assertEquals("search.php?encode=跑步", opened().getStringExtra("currentUrl"));
	}

	@Test
	public void entriesAndSearchOpenTheirGoodsLists() throws Exception {
		home.findViewById(R.id.home_ll_new).performClick();
		assertEquals("search.php?category=126", opened().getStringExtra("currentUrl"));
		home.findViewById(R.id.home_ll_hot).performClick();
		Intent hot = opened();
		assertEquals("search.php?intro=best", hot.getStringExtra("currentUrl"));
		// The hot entry also asks the list to open on tab 1 through the "currenItem" extra; the
		// key is spelled as the code reads it.
		assertEquals(1, hot.getIntExtra("currenItem", 0));
		home.findViewById(R.id.home_ll_off).performClick();
		assertEquals("search.php?intro=promotion", opened().getStringExtra("currentUrl"));

		home.findViewById(R.id.home_btn_search).performClick();
		// With the search box empty, the click shows a toast and starts nothing.
		assertEquals("输入不能为空哦!", ShadowToast.getTextOfLatestToast());
		((EditText) home.findViewById(R.id.home_et_search)).setText(" 跑步 ");
		home.findViewById(R.id.home_btn_search).performClick();
		Intent search = opened();
		// The keyword is trimmed of its spaces and percent-encoded as UTF-8 after the fixed
		// id=126, so 跑步 arrives as six encoded bytes.
		assertEquals("search.php?id=126&keywords=%E8%B7%91%E6%AD%A5", search.getStringExtra("currentUrl"));
		// Building the list from this very intent shows the encoded keyword reaching the backend:
		// 2 goods match.
		StoreNewActivity list = Robolectric.buildActivity(StoreNewActivity.class, search).setup().get();
		GridView grid = (GridView) list.findViewById(R.id.store_grid_1);
		waitFor(() -> grid.getAdapter().getCount() == 2);
		assertEquals(Arrays.asList("网面跑步鞋", "跑步鞋"), Store.texts(grid, R.id.store_shop_name));
	}
}
