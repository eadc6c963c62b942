/*
 * Drives the forum thread-list screens end to end against a local backend, feeding each screen a
 * launch intent and reading rows back from its list view. The first test pages a forum's list by
 * dragging the pull view up at the footer and down at the header, then taps a row and inspects the
 * intent for the thread screen. The other two open a flea-market category and change the backend's
 * JSON data while holding the backend's lock. They then check the paging that follows, or that a
 * failing load leaves the list as it was.
 */
package com.selvatec.forum;

import static com.selvatec.forum.ForumSupport.pull;
import static com.selvatec.forum.ForumSupport.rowText;
import static com.selvatec.forum.ForumSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.selvatec.activity.BBSDetailActivity;
import com.selvatec.activity.BBSFleaDatail;
import com.selvatec.activity.BBSPalyActivity;
import com.selvatec.activity.R;

import replacement.Backend;

@RunWith(RobolectricTestRunner.class)
public class ForumThreadListTest {
	/**
	 * Started before and stopped after each test; tests edit its data directly to steer what the
	 * screens receive next.
	 */
	Backend backend;

	@Before
	public void setUp() throws Exception {
		backend = ForumSupport.startBackend();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void forumThreadsArePagedByPullingAndATapOpensTheThread() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBSDetailActivity.class)
				.putExtra("fid", "5").putExtra("hotName", "鞋友闲聊");
		Activity activity = Robolectric.buildActivity(BBSDetailActivity.class, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.bbs_detail_listview);
		View pullView = activity.findViewById(R.id.bbs_pull_refresh_view);
		// Ten rows is the full first page; the later counts of 12 are these 10 plus the 2 threads
		// of page 2.
		waitFor(() -> list.getCount() == 10);
		assertEquals("鞋垫推荐", rowText(list, 0, R.id.bbs_detail_subject2));
		assertEquals("作者：testuser", rowText(list, 0, R.id.bbs_detail_author));

		list.setSelection(9); // scrolled to the end, then the footer: the next page is added
		waitFor(() -> !list.canScrollVertically(1));
		// A negative distance drags up, toward the footer; 300 drags down, toward the header, as
		// the later calls show.
		pull(pullView, -300);
		waitFor(() -> list.getCount() == 12);
		assertEquals("跑步鞋一般穿多久换一双？", rowText(list, 11, R.id.bbs_detail_subject2));

		list.setSelection(0); // back at the top, the header: the list is loaded again from page 1
		waitFor(() -> !list.canScrollVertically(-1));
		pull(pullView, 300);
		// Back to 10, not 22: a header pull replaces the rows with page 1 instead of appending it.
		waitFor(() -> list.getCount() == 10);
		list.setSelection(9);
		waitFor(() -> !list.canScrollVertically(1));
		pull(pullView, -300);
		// 12 again, so after the reload the footer fetched page 2 once more rather than a third
		// page.
		waitFor(() -> list.getCount() == 12);

		// Row 11 is the last thread, whose subject was checked above; the started intent carries
		// its tid and the forum id the screen was opened with.
		shadowOf(list).performItemClick(11);
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(BBSPalyActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("1", opened.getStringExtra("tid"));
		assertEquals("5", opened.getStringExtra("fid"));
	}

	@Test
	public void fleaMarketCategoryShowsItsForumsThreadsAndReloads() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBSFleaDatail.class).putExtra("fleaId", 3);
		Activity activity = Robolectric.buildActivity(BBSFleaDatail.class, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.bbs_flea_listview);
		// Category 3 starts with 2 threads, less than a full page.
		waitFor(() -> list.getCount() == 2);
		assertEquals("二手物品", ((android.widget.TextView) activity.findViewById(R.id.title_top)).getText().toString());
		assertEquals("闲置跑步鞋低价出", rowText(list, 0, R.id.bbs_detail_subject2));

		final ViewGroup pullView = (ViewGroup) activity.findViewById(R.id.bbs_flea_pull_refresh_view);
		pull(pullView, 300); // the header: page 1 again
		// The count is 2 both before and after the reload, so the test also waits for the first
		// child to be hidden; this tells a finished reload from one that has not begun.
		waitFor(() -> pullView.getChildAt(0).getVisibility() == View.GONE && list.getCount() == 2);
		shadowOf(list).performItemClick(1);
		// Row 1 is the category's second thread, with tid 20 in the backend data.
		assertEquals("20", shadowOf(activity).getNextStartedActivity().getStringExtra("tid"));

		synchronized (backend) { // the chat forum's 12 threads move here: 14, two pages
			JSONArray threads = backend.data.getJSONObject("forum").getJSONArray("threads");
			// Every thread of forum 5 moves to forum 39; with those 12 the category holds 14
			// threads, 10 on page 1 and 4 on page 2.
			for (int i = 0; i < threads.length(); i++) {
				if (threads.getJSONObject(i).getString("fid").equals("5")) {
					threads.getJSONObject(i).put("fid", "39");
				}
			}
		}
		list.setSelection(1);
		waitFor(() -> !list.canScrollVertically(1));
		pull(pullView, -300); // the footer, page 2: 4 threads
		// 6 = the 2 rows already shown plus page 2's 4: the footer appends without reloading page
		// 1.
		waitFor(() -> list.getCount() == 6);
		list.setSelection(0);
		waitFor(() -> !list.canScrollVertically(-1));
		pull(pullView, 300); // the header: the reload starts again at page 1
		// 10 after the reload: page 1 is now full.
		waitFor(() -> list.getCount() == 10);
		list.setSelection(9);
		waitFor(() -> !list.canScrollVertically(1));
		pull(pullView, -300);
		// 14 = 10 + 4; row 10 is the first thread of page 2.
		waitFor(() -> list.getCount() == 14);
		assertEquals("帆布鞋怎么洗不发黄", rowText(list, 10, R.id.bbs_detail_subject2));
	}

	@Test
	public void aFleaLoadThatFailsEndsThePull() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBSFleaDatail.class).putExtra("fleaId", 3);
		Activity activity = Robolectric.buildActivity(BBSFleaDatail.class, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.bbs_flea_listview);
		// The first page loads before forum 56 is removed, so only the next-page request meets the
		// changed data.
		waitFor(() -> list.getCount() == 2);
		synchronized (backend) { // the forum "临时" (56) is closed: the forum list lacks it
			JSONArray forums = backend.data.getJSONObject("forum").getJSONArray("forums");
			// Walking backwards keeps the remaining indexes valid when an element is removed.
			for (int i = forums.length() - 1; i >= 0; i--) {
				if (forums.getJSONObject(i).getString("fid").equals("56")) {
					forums.remove(i);
				}
			}
		}
		final ViewGroup pullView = (ViewGroup) activity.findViewById(R.id.bbs_flea_pull_refresh_view);
		list.setSelection(1);
		waitFor(() -> !list.canScrollVertically(1));
		pull(pullView, -300); // the footer: the next page
		waitFor(() -> pullView.getChildAt(pullView.getChildCount() - 1).getVisibility() == View.GONE); // the pull's spinner
		assertEquals("亲，网络连接失败", ShadowToast.getTextOfLatestToast());
		// The rows from page 1 stay; the failed page adds none.
		assertEquals(2, list.getCount());
	}
}
