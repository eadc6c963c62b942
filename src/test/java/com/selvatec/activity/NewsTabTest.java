/*
 * Robolectric tests that drive MessageActivity, the news tab, against a replacement Backend
 * started through NewsTestSupport. setUp only builds the activity controller, so each test chooses
 * how far the lifecycle runs: setup() for a fully resumed screen, or create().start() with a later
 * resume() to control when the banner starts advancing. The helpers drag and waitUntil simulate
 * pulls on a PullToRefreshView and poll conditions while background loads finish. The tests cover
 * per-category lists, paging by pull, banner taps and auto-advance, article and search intents,
 * and a failed load.
 */
package com.selvatec.activity;

import static com.selvatec.news.NewsTestSupport.drag;
import static com.selvatec.news.NewsTestSupport.startBackend;
import static com.selvatec.news.NewsTestSupport.text;
import static com.selvatec.news.NewsTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.selvatec.ui.PullToRefreshView;

import replacement.Backend;

/** The news tab: lists per category, pulls, banner, search. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {

	/**
	 * Replacement server that answers the activity's requests; tests read its data to build
	 * expected values.
	 */
	Backend backend;
	/**
	 * Built in setUp but not yet moved through the lifecycle, so each test picks its own starting
	 * state.
	 */
	ActivityController<MessageActivity> controller;
	MessageActivity activity;

	@Before
	public void setUp() throws Exception {
		// The server starts before the activity is built, so the activity's first requests reach
		// it.
		backend = startBackend();
		controller = Robolectric.buildActivity(MessageActivity.class);
		activity = controller.get();
	}

	@After
	public void tearDown() {
		// Every test reaches resume, by setup() or by an explicit resume(), so the activity is
		// paused before its server goes away.
		controller.pause();
		backend.stop();
	}

	/**
	 * Each tab's PullToRefreshView holds a list with the same id, so the lookup is scoped to the
	 * given view.
	 */
	static ListView list(PullToRefreshView view) {
		return (ListView) view.findViewById(R.id.msg_listview);
	}

	/** The title of list row i (the first tab's list counts its banner header). */
	static String title(ListView list, int i) {
		// Passing a null convertView makes the adapter build a fresh row, so this works for rows
		// that are not on screen.
		return text(list.getAdapter().getView(i, null, list), R.id.msg_title);
	}

	@Test
	public void opensWithAllArticlesAndBanner_eachCategoryLoadsOnItsFirstVisit() throws Exception {
		controller.setup();
		final ListView all = list(activity.firstRefreshView);
		// The count includes the banner header row, so page 1 holds 10 articles and the first
		// article is at position 1.
		waitUntil("page 1 of all articles", () -> all.getAdapter().getCount() == 11);
		View row = all.getAdapter().getView(1, null, all);
		assertEquals("跑鞋的寿命有多长", text(row, R.id.msg_title));
		assertEquals("小编", text(row, R.id.msg_author));
		assertEquals("19", text(row, R.id.msg_look_num));
		assertEquals("2014-12-01", text(row, R.id.msg_time));
		// Once page 1 has arrived, the loading view is hidden.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.msg_load).getVisibility());
		final ViewPager banner = (ViewPager) activity.bannerHeader.findViewById(R.id.ad_vp);
		// The banner adapter exists only after the adverts have arrived; each of its 3 pages gets
		// one child in liner_layout.
		waitUntil("banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);
		assertEquals(3, ((LinearLayout) activity.bannerHeader.findViewById(R.id.liner_layout)).getChildCount());

		// These four arrays are parallel: entry i gives a tab's button, its list view, its
		// expected row count and its first title.
		int[] tabs = { R.id.msg_tv_top2, R.id.msg_tv_top3, R.id.msg_tv_top4 };
		PullToRefreshView[] views = { activity.secondRefreshView, activity.thirdRefreshView, activity.fourthRefreshView };
		int[] counts = { 7, 3, 4 };
		String[] firsts = { "跑鞋的寿命有多长", "新版客户端上线公告", "冬季雪地靴穿搭" };
		for (int i = 0; i < 3; i++) {
			final ListView l = list(views[i]);
			final int n = counts[i];
			// The first click on a tab starts that category's first load.
			activity.findViewById(tabs[i]).performClick();
			waitUntil("category tab " + (i + 1), () -> l.getAdapter().getCount() == n);
			// The category lists have no header, so position 0 is the first article.
			assertEquals(firsts[i], title(l, 0));
		}
		// a second visit does not load the list again
		activity.findViewById(R.id.msg_tv_top2).performClick();
		// The sleep lets any reload started by the second click arrive, and the always-true wait
		// then runs one round of settling and looper idling before the count is checked.
		Thread.sleep(300);
		waitUntil("idle", () -> true);
		assertEquals(7, list(activity.secondRefreshView).getAdapter().getCount());
	}

	@Test
	public void pullAtTheBottomAppendsTheNextPage_pullAtTheTopReloadsPageOne() throws Exception {
		controller.setup();
		final ListView all = list(activity.firstRefreshView);
		waitUntil("page 1", () -> all.getAdapter().getCount() == 11);
		// Row 10 is the last of the 11, and a footer pull only counts once the list can no longer
		// scroll down.
		all.setSelection(10);
		waitUntil("at the bottom", () -> !all.canScrollVertically(1));
		// The false argument pulls up at the bottom; true pulls down at the top, as the later
		// calls show.
		drag(activity.firstRefreshView, false);
		// 11 rows plus 4 from page 2 gives 15.
		waitUntil("page 2 appended", () -> all.getAdapter().getCount() == 15);
		// Row 1 is unchanged, so page 2 was appended and page 1 was not replaced.
		assertEquals("跑鞋的寿命有多长", title(all, 1));
		assertEquals("春季跑鞋选购指南", title(all, 14));

		// Each poll scrolls up by one list height until the list cannot scroll further up, so the
		// header pull starts at the top.
		waitUntil("at the top", () -> {
			all.scrollListBy(-all.getHeight());
			return !all.canScrollVertically(-1);
		});
		drag(activity.firstRefreshView, true);
		// The header pull replaces the appended rows with page 1, bringing the count back from 15
		// to 11.
		waitUntil("page 1 again", () -> all.getAdapter().getCount() == 11);
		assertEquals("跑鞋的寿命有多长", title(all, 1));

		// after the reload the next pull at the bottom appends page 2 again
		all.setSelection(10);
		// If the reload did not reset the page counter, this pull would ask for the page after
		// page 2 rather than page 2 again, and the count would not return to 15.
		waitUntil("at the bottom", () -> !all.canScrollVertically(1));
		drag(activity.firstRefreshView, false);
		waitUntil("page 2 after the reload", () -> all.getAdapter().getCount() == 15);
	}

	@Test
	public void aTapOnTheBannerOpensTheArticleShown_andTheBannerAdvancesByItself() throws Exception {
		// Without resume the banner stays on its first page, so the tap below hits a known item.
		controller.create().start(); // not resumed yet: no auto-scroll
		final ViewPager banner = (ViewPager) activity.bannerHeader.findViewById(R.id.ad_vp);
		waitUntil("banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);
		// Expected links come from the server's own data, so they match whatever was served.
		JSONArray ads = backend.data.getJSONObject("adverts").getJSONArray("news");
		tap(banner, 20);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), opened.getComponent().getClassName());
		// The opened article id is the ad_link of the banner page shown at the moment of the tap.
		assertEquals(ads.getJSONObject(banner.getCurrentItem()).getString("ad_link"), opened.getStringExtra("msgId"));

		final int shown = banner.getCurrentItem();
		// a touch that is taken away from the banner (cancelled) does not hold it still
		long t = SystemClock.uptimeMillis();
		// DOWN followed by CANCEL: if the cancel did not release the hold set by the down, the
		// banner would never advance after resume.
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_CANCEL, 20, 20, 0));
		controller.resume();
		// The index wraps after the last page: shown 2 gives (2+1)%3 = 0.
		waitUntil("advanced", () -> banner.getCurrentItem() == (shown + 1) % 3);
		tap(banner, 20);
		// After the advance, a tap opens the link of the newly shown page.
		assertEquals(ads.getJSONObject(banner.getCurrentItem()).getString("ad_link"),
				shadowOf(activity).getNextStartedActivity().getStringExtra("msgId"));
	}

	@Test
	public void aBannerArrivingAfterTheFirstTickStillAdvances() throws Exception {
		synchronized (backend) { // the server answers nothing until the first tick (1 s) has passed
			controller.setup();
			// The 1.5 s sleep outlasts the 1 s first tick while the lock is held, so the adverts
			// arrive only after that tick.
			Thread.sleep(1500);
		}
		final ViewPager banner = (ViewPager) activity.bannerHeader.findViewById(R.id.ad_vp);
		waitUntil("banner", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);
		final int shown = banner.getCurrentItem();
		// Polls for up to 8 s, settling and idling each round and sleeping 100 ms between rounds;
		// the loop stops at the first page change.
		long end = System.currentTimeMillis() + 8000;
		while (banner.getCurrentItem() == shown && System.currentTimeMillis() < end) {
			waitUntil("tick", () -> true);
			Thread.sleep(100);
		}
		// The banner must have moved by exactly one page, wrapping from 2 to 0.
		assertEquals((shown + 1) % 3, banner.getCurrentItem());
	}

	/**
	 * DOWN and UP at the same point 50 ms apart with no MOVE between them, so the view sees a
	 * click rather than a swipe.
	 */
	static void tap(View view, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, y, 0));
	}

	@Test
	public void tapOnAnArticleOpensItAndSearchOpensWithTheKeyword() throws Exception {
		controller.setup();
		final ListView all = list(activity.firstRefreshView);
		waitUntil("page 1", () -> all.getAdapter().getCount() == 11);
		// Position 2 is the second article, because position 0 is the banner header.
		all.performItemClick(all.getChildAt(2), 2, 0);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), opened.getComponent().getClassName());
		// The id and title come from the server's data for that row.
		assertEquals("13", opened.getStringExtra("msgId"));
		assertEquals("冬季雪地靴穿搭", opened.getStringExtra("msgTitle"));

		((EditText) activity.findViewById(R.id.msg_et_search)).setText(" 跑鞋 保养 ");
		activity.findViewById(R.id.msg_btn_search).performClick();
		opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(MessageSearch.class.getName(), opened.getComponent().getClassName());
		// " 跑鞋 保养 " is trimmed and its inner space is encoded as %20.
		assertEquals("跑鞋%20保养", opened.getStringExtra("keywords"));
	}

	@Test
	public void aFailedLoadEndsThePullOfTheTabShown() throws Exception {
		controller.setup();
		final ListView all = list(activity.firstRefreshView);
		final ViewPager banner = (ViewPager) activity.bannerHeader.findViewById(R.id.ad_vp);
		// Waiting for the banner as well ensures no first-tab request is still pending when the
		// server stops.
		waitUntil("page 1 and banner", () -> all.getAdapter().getCount() == 11 && banner.getAdapter() != null);
		activity.findViewById(R.id.msg_tv_top4).performClick();
		final ListView fourth = list(activity.fourthRefreshView);
		waitUntil("category 13", () -> fourth.getAdapter().getCount() == 4);

		// With the server stopped, the next load fails.
		backend.stop();
		drag(activity.fourthRefreshView, true);
		final View header = activity.fourthRefreshView.findViewById(R.id.pull_to_refresh_header);
		// The header shows as soon as the pull starts, while the load is still pending.
		assertEquals(View.VISIBLE, header.getVisibility());
		waitUntil("error shown", () -> "亲，网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
		// The failure ends the pull on the tab shown and hides its header.
		assertEquals(View.GONE, header.getVisibility());
	}
}
