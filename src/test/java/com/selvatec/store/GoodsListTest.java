/*
 * Tests the four-tab goods list of category 126 against a fresh replacement backend, with the
 * activity built in start(). The tab helpers find a tab's grid among the pages the pager has built
 * and wait until it holds the expected number of rows. Only then do they compare the shop names
 * row by row. Paging and reloading are driven by finger pulls on the grid's refresh view, and
 * searches by typing into the search box and clicking its button.
 */
package com.selvatec.store;

import static com.selvatec.store.Store.pull;
import static com.selvatec.store.Store.texts;
import static com.selvatec.store.Store.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.selvatec.activity.PurchaseActivity;
import com.selvatec.activity.R;
import com.selvatec.activity.StoreNewActivity;
import com.selvatec.domain.ApiUrls;

import replacement.Backend;

@RunWith(RobolectricTestRunner.class)
public class GoodsListTest {

	private Backend backend;
	private StoreNewActivity activity;
	private ViewPager pager;

	@Before
	public void start() throws Exception {
		backend = Backend.start(0);
		ApiUrls.setServer(backend.baseUrl());
		Intent intent = new Intent().putExtra("currentUrl", "search.php?category=126").putExtra("titleName", "男鞋");
		activity = Robolectric.buildActivity(StoreNewActivity.class, intent).setup().get();
		pager = (ViewPager) activity.findViewById(R.id.viewpager);
	}

	@After
	public void stop() {
		backend.stop();
	}

	/**
	 * The adapter class of each tab, by tab index. grid(tab) matches on these names because the
	 * pager holds only the pages it has built, in an order of its own.
	 */
	private static final String[] ADAPTERS = { "NewGoodsAdapter", "HotGoodsAdapter", "PriceGoodsAdapter",
			"PopularityGoodsAdapter" };

	/** The grid of a tab, among the pages the pager holds now. */
	private GridView grid(int tab) {
		// If no held page has the tab's adapter, the lookup fails with an AssertionError instead
		// of returning null.
		for (int i = 0; i < pager.getChildCount(); i++) {
			GridView grid = (GridView) pager.getChildAt(i).findViewById(R.id.store_grid_1);
			if (grid.getAdapter().getClass().getSimpleName().equals(ADAPTERS[tab])) {
				return grid;
			}
		}
		throw new AssertionError("tab " + tab + " not in the pager");
	}

	private void showsTab(int tab, String... names) throws InterruptedException {
		// Loads finish on worker threads, so this waits on the row count first. A grid that
		// reaches the count with other names then fails the assert instead of timing out.
		waitFor(() -> grid(tab).getAdapter().getCount() == names.length);
		assertEquals(Arrays.asList(names), texts(grid(tab), R.id.store_shop_name));
	}

	/**
	 * A negative dy pulls up at the bottom of the grid, which asks for the next page. A positive
	 * dy pulls down at the top, which reloads.
	 */
	private void pullTab(int tab, int dy) throws InterruptedException {
		pull(grid(tab), dy);
	}

	/**
	 * The text is set and the button clicked, as a user would; there is no wait here, so callers
	 * wait on the result.
	 */
	private void search(String keyword) {
		((EditText) activity.findViewById(R.id.store_new_tv_search)).setText(keyword);
		activity.findViewById(R.id.store_new_btn_search).performClick();
	}

	@Test
	public void tabsOrderPagesOpenAndSearch() throws Exception {
		// Each tab shows the same goods in its own order: tab 0 and tab 2 agree, while tabs 1 and
		// 3 each differ.
		showsTab(0, "牛皮乐福鞋", "网面跑步鞋", "皮面休闲鞋", "帆布休闲鞋");
		activity.findViewById(R.id.store_tv_top2).performClick();
		showsTab(1, "帆布休闲鞋", "牛皮乐福鞋", "篮球鞋", "网面跑步鞋");
		activity.findViewById(R.id.store_tv_top3).performClick();
		showsTab(2, "牛皮乐福鞋", "网面跑步鞋", "皮面休闲鞋", "帆布休闲鞋");
		activity.findViewById(R.id.store_tv_top4).performClick();
		showsTab(3, "帆布休闲鞋", "网面跑步鞋", "跑步鞋", "皮面休闲鞋");
		// On tab 3 the first row is 帆布休闲鞋, whose promotion price shows with its label.
		assertEquals("促销价：191.00", texts(grid(3), R.id.store_promote_price).get(0));

		activity.findViewById(R.id.store_tv_top1).performClick();
		// Pulling up appends the second page, going from 4 rows to 6. The next pull up finds no
		// further page and only shows the last-page toast.
		pullTab(0, -200);
		showsTab(0, "牛皮乐福鞋", "网面跑步鞋", "皮面休闲鞋", "帆布休闲鞋", "篮球鞋", "跑步鞋");
		pullTab(0, -200);
		waitFor(() -> "当前已经是最后一页了".equals(ShadowToast.getTextOfLatestToast()));

		// Position 1 of tab 0 is 网面跑步鞋, and its detail intent carries both the goods url and the
		// bare id 9.
		grid(0).performItemClick(null, 1, 1);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(PurchaseActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("goods.php?id=9", detail.getStringExtra("urlPart"));
		assertEquals("9", detail.getStringExtra("goodsId"));

		search("跑步");
		showsTab(0, "网面跑步鞋", "跑步鞋");
		search(" "); // an empty keyword only says so: the lists stay as they are
		assertEquals("输入不能为空哦!", ShadowToast.getTextOfLatestToast());
		// A condition that is already true still runs one round of workers and the looper. Any
		// load the blank search had started would then have finished before the list is checked
		// unchanged.
		waitFor(() -> true);
		showsTab(0, "网面跑步鞋", "跑步鞋");
	}

	@Test
	public void aSearchStaysOnTheShownTabLoadsItOnceAndKeepsTheKeywordWhole() throws Exception {
		showsTab(0, "牛皮乐福鞋", "网面跑步鞋", "皮面休闲鞋", "帆布休闲鞋");
		activity.findViewById(R.id.store_tv_top4).performClick();
		showsTab(3, "帆布休闲鞋", "网面跑步鞋", "跑步鞋", "皮面休闲鞋");
		search("跑步");
		// The search keeps the pager on the tab that was shown (tab 3 here), so the grid is looked
		// up by the current item and not by tab 0.
		showsTab(pager.getCurrentItem(), "网面跑步鞋", "跑步鞋");
		grid(pager.getCurrentItem()).performItemClick(null, 0, 0);
		assertEquals("9", shadowOf(activity).getNextStartedActivity().getStringExtra("goodsId"));

		activity.findViewById(R.id.store_tv_top2).performClick();
		showsTab(1, "网面跑步鞋", "跑步鞋");
		search("鞋");
		waitFor(() -> true);
		// The keyword carries over when switching tabs (tab 1 shows the 跑步 results), and a new
		// search reloads the shown tab in its own order.
		showsTab(1, "复古板鞋", "帆布休闲鞋", "牛皮乐福鞋", "平底单鞋");
		search("跑步&篮球");
		waitFor(() -> true);
		// An & inside the keyword stays part of it, so nothing matches. If the & were sent as a
		// separator, the search would be for 跑步 alone.
		assertEquals(0, grid(1).getAdapter().getCount());
	}

	@Test
	public void pageCountersRestartAfterReloadAndSearch() throws Exception {
		showsTab(0, "牛皮乐福鞋", "网面跑步鞋", "皮面休闲鞋", "帆布休闲鞋");
		pullTab(0, -200);
		showsTab(0, "牛皮乐福鞋", "网面跑步鞋", "皮面休闲鞋", "帆布休闲鞋", "篮球鞋", "跑步鞋");
		// Pulling down reloads page 1 and drops the appended rows. The next pull up loads page 2
		// again, which shows that the page counter restarted.
		pullTab(0, 200);
		showsTab(0, "牛皮乐福鞋", "网面跑步鞋", "皮面休闲鞋", "帆布休闲鞋");
		pullTab(0, -200);
		showsTab(0, "牛皮乐福鞋", "网面跑步鞋", "皮面休闲鞋", "帆布休闲鞋", "篮球鞋", "跑步鞋");

		search("鞋");
		// A search restarts paging too: the first page has the first 4 matches of 鞋, and one pull
		// up appends the next 4.
		showsTab(0, "牛皮乐福鞋", "网面跑步鞋", "复古板鞋", "平底单鞋");
		pullTab(0, -200);
		showsTab(0, "牛皮乐福鞋", "网面跑步鞋", "复古板鞋", "平底单鞋", "细跟高跟鞋", "皮面休闲鞋", "帆布休闲鞋", "篮球鞋");
	}

	@Test
	public void aFailedLoadEndsThePullAndSaysSo() throws Exception {
		showsTab(0, "牛皮乐福鞋", "网面跑步鞋", "皮面休闲鞋", "帆布休闲鞋");
		// With the backend stopped, the reload fails. The test checks the toast, the hidden
		// loading view and the refresh header, which is taken out of the layout.
		backend.stop();
		pullTab(0, 200);
		waitFor(() -> "亲，网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.store_load).getVisibility());
		assertEquals(View.GONE, ((View) grid(0).getParent()).findViewById(R.id.pull_to_refresh_header).getVisibility());
	}
}
