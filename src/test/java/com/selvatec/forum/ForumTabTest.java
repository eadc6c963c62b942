/*
 * Robolectric tests of BBSActivity, the forum tab, against a replacement Backend. The hot-thread
 * list with its banner header, the forum list and the flea-market entry are each checked for their
 * content and for the activity and extras a tap starts. The activity is built and resumed in
 * setUp, and its banner advances by itself; the second test builds a fresh activity while the
 * server is held back, so the adverts arrive after the first layout.
 */
package com.selvatec.forum;

import static com.selvatec.forum.ForumSupport.rowText;
import static com.selvatec.forum.ForumSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.selvatec.activity.BBSActivity;
import com.selvatec.activity.BBSDetailActivity;
import com.selvatec.activity.BBSFleaDatail;
import com.selvatec.activity.BBSPalyActivity;
import com.selvatec.activity.R;

import replacement.Backend;

@RunWith(RobolectricTestRunner.class)
public class ForumTabTest {
	Backend backend;
	ActivityController<BBSActivity> controller;
	BBSActivity activity;

	@Before
	public void setUp() throws Exception {
		// The server starts before the activity, so the activity's first requests reach it.
		backend = ForumSupport.startBackend();
		controller = Robolectric.buildActivity(BBSActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void tearDown() {
		controller.pause();
		backend.stop();
	}

	/** The list on a page of the forum pager: the hot list has the banner header, the forum list none. */
	ListView list(boolean hot) {
		ViewGroup pager = (ViewGroup) activity.findViewById(R.id.bbs_viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.mine_collect_listview);
			// The two pages are told apart by header count: exactly one header marks the hot list.
			// If neither page has been created, the method returns null.
			if (list != null && (list.getHeaderViewsCount() == 1) == hot) {
				return list;
			}
		}
		return null;
	}

	@Test
	public void tabShowsBannerHotThreadsForumsAndFleaMarket() throws Exception {
		final ListView hot = list(true);
		// A count above 1 means at least one thread has arrived besides the banner header.
		waitFor(() -> hot.getCount() > 1);
		// the header, then the hottest thread first: views + replies
		assertEquals("五一活动说明", rowText(hot, 1, R.id.bbs_hot_subject));
		assertEquals("活动公告", rowText(hot, 1, R.id.bbs_hot_forum));
		assertEquals("211", rowText(hot, 1, R.id.bbs_hot_look));
		assertEquals("2014-5-1", rowText(hot, 1, R.id.bbs_hot_time)); // the date of "2014-5-1 08:00"
		assertFalse(hot.getAdapter().isEnabled(0)); // a tap on the banner header opens no thread
		shadowOf(hot).performItemClick(1);
		Intent thread = shadowOf(activity).getNextStartedActivity();
		assertEquals(BBSPalyActivity.class.getName(), thread.getComponent().getClassName());
		assertEquals("17", thread.getStringExtra("tid"));

		final ViewPager banner = (ViewPager) activity.findViewById(R.id.ad_vp);
		waitFor(() -> banner.getAdapter() != null);
		assertEquals(3, ((LinearLayout) activity.findViewById(R.id.liner_layout)).getChildCount());
		final int first = banner.getCurrentItem();
		// Waits for one automatic advance before the tap.
		waitFor(() -> banner.getCurrentItem() == first + 1); // the banner moves on by itself
		tap(banner);
		Intent ad = shadowOf(activity).getNextStartedActivity();
		assertEquals(BBSPalyActivity.class.getName(), ad.getComponent().getClassName());
		// The tid is the shown page plus one: with first 0 the shown page is 1, so tid is "2".
		assertEquals(String.valueOf((first + 1) % 3 + 1), ad.getStringExtra("tid"));
		for (int i = 0; i < 2; i++) { // swiped back twice: the pager keeps all three banners
			// The looper is idled after each step, so the pager finishes the change before the
			// next one.
			banner.setCurrentItem(banner.getCurrentItem() - 1);
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
		}
		assertEquals(3, banner.getChildCount());

		activity.findViewById(R.id.bbs_tv_top2).performClick();
		final ListView forums = list(false);
		waitFor(() -> forums.getCount() == 7);
		assertEquals("新品速递", rowText(forums, 1, R.id.bbs_discuss_name));
		assertEquals("版主：阿跑", rowText(forums, 1, R.id.bbs_discuss_moderators));
		shadowOf(forums).performItemClick(1);
		Intent forum = shadowOf(activity).getNextStartedActivity();
		assertEquals(BBSDetailActivity.class.getName(), forum.getComponent().getClassName());
		assertEquals("7", forum.getStringExtra("fid"));
		assertEquals("新品速递", forum.getStringExtra("hotName"));

		activity.findViewById(R.id.bbs_tv_top3).performClick();
		// Idling applies the tab switch before isShown is checked.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		View flea = activity.findViewById(R.id.bbs_flea_old);
		assertTrue(flea.isShown());
		flea.performClick();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(BBSFleaDatail.class.getName(), market.getComponent().getClassName());
		assertEquals(3, market.getIntExtra("fleaId", 0));
	}

	@Test
	public void advertsArrivingAfterTheFirstLayoutShow_andATapBeforeTheFirstAdvanceOpensTheBannerShown() throws Exception {
		// tearDown pauses only the current controller, so the one from setUp is paused here before
		// it is replaced.
		controller.pause();
		synchronized (backend) { // the server answers nothing until the pager has been laid out
			controller = Robolectric.buildActivity(BBSActivity.class).setup();
			// The 1.5 s sleep while the lock is held keeps the adverts from arriving until the new
			// activity has been laid out.
			Thread.sleep(1500);
		}
		activity = controller.get();
		final ViewPager banner = (ViewPager) activity.findViewById(R.id.ad_vp);
		waitFor(() -> banner.getAdapter() != null);
		tap(banner);
		Intent ad = shadowOf(activity).getNextStartedActivity();
		// A tap before the first advance opens the page shown: for page 0 the tid is "1".
		assertEquals(String.valueOf(banner.getCurrentItem() % 3 + 1), ad.getStringExtra("tid"));
	}

	/**
	 * DOWN and UP at (40, 40) with no MOVE, so the pager treats it as a click.
	 */
	static void tap(View view) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 40, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 40, 40, 0));
	}
}
