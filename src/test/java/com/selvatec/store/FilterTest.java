/*
 * Checks that the goods list's filter screen narrows the list, against a replacement backend
 * started fresh for each test. The list asks for the filter screen for a result. The test then
 * drives the filter like a finger: it picks category, subcategory and size in the expandable list
 * and drags both price handles. It submits, and hands the result back to the list through the
 * shadow, so both activities run in one test without a real activity stack.
 */
package com.selvatec.store;

import static com.selvatec.store.Store.drag;
import static com.selvatec.store.Store.texts;
import static com.selvatec.store.Store.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import com.selvatec.activity.R;
import com.selvatec.activity.StoreNewActivity;
import com.selvatec.activity.StoreSelect;
import com.selvatec.domain.ApiUrls;

import replacement.Backend;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

	private Backend backend;

	@Before
	public void start() throws Exception {
		// setServer runs before any activity is built in the test, so every request the activities
		// make in setup() goes to this backend.
		backend = Backend.start(0);
		ApiUrls.setServer(backend.baseUrl());
	}

	@After
	public void stop() {
		backend.stop();
	}

	/** Taps child of group (the group is opened first, as a finger does). */
	private static void tap(ExpandableListView list, int group, int child) {
		// A child has a flat list position only while its group is expanded, so the group is
		// expanded before getFlatListPosition.
		list.expandGroup(group);
		long packed = ExpandableListView.getPackedPositionForChild(group, child);
		int flat = list.getFlatListPosition(packed);
		// Clicks the child's view with its flat position and the child index as id, which is what
		// the list's click listener receives on a real tap.
		list.performItemClick(list.getExpandableListAdapter().getChildView(group, child, false, null, list), flat, child);
	}

	/**
	 * Joins the child labels of a group, as the adapter's getChild values print, with commas. A
	 * group with no children gives "", so a waitFor on it keeps waiting until the children load.
	 */
	private static String children(ExpandableListView list, int group) {
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getChildrenCount(group); i++) {
			names.append(i > 0 ? "," : "").append(adapter.getChild(group, i));
		}
		return names.toString();
	}

	@Test
	public void filterNarrowsTheGoodsList() throws Exception {
		Intent start = new Intent().putExtra("currentUrl", "search.php?category=126").putExtra("titleName", "男鞋");
		StoreNewActivity goods = Robolectric.buildActivity(StoreNewActivity.class, start).setup().get();
		// The filter screen is not started for real. The request intent is caught here, and
		// StoreSelect is built from it so that it gets the same extras.
		goods.findViewById(R.id.title_right).performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(goods).getNextStartedActivityForResult();
		assertEquals(StoreSelect.class.getName(), forResult.intent.getComponent().getClassName());

		StoreSelect select = Robolectric.buildActivity(StoreSelect.class, forResult.intent).setup().get();
		ExpandableListView list = (ExpandableListView) select.findViewById(R.id.select_expand_listview);
		// Group 1 loads from the backend, so the test waits for it. Tapping category 0/1 replaces
		// it with no wait, as the next assert shows, and tapping 0/0 brings back the first list.
		// Picking child 1 of group 1 (休闲鞋) loads the sizes; child 3 of those is 42.
		waitFor(() -> children(list, 1).equals("运动鞋,休闲鞋"));
		tap(list, 0, 1);
		assertEquals("高跟鞋,单鞋", children(list, 1));
		tap(list, 0, 0);
		tap(list, 1, 1);
		waitFor(() -> children(list, 2).equals("39,40,41,42"));
		tap(list, 2, 3);

		// The low handle moves 1 px right and the high handle 250 px left, as the two price labels
		// checked below bear out.
		drag(select.findViewById(R.id.slide_cursor1), 1);
		drag(select.findViewById(R.id.slide_cursor2), -250);
		// A 304 px track with 24 px handles: 14800 / 256 per pixel from 199.
		assertEquals("256", ((TextView) select.findViewById(R.id.select_min_price)).getText().toString());
		assertEquals("545", ((TextView) select.findViewById(R.id.select_max_price)).getText().toString());
		select.findViewById(R.id.select_submit).performClick();
		// 102 is the result code the goods list is handed back, together with the request intent,
		// as if the filter screen had finished.
		assertEquals(102, shadowOf(select).getResultCode());
		Intent result = shadowOf(select).getResultIntent();
		shadowOf(goods).receiveResult(forResult.intent, 102, result);
		GridView grid = (GridView) goods.findViewById(R.id.store_grid_1);
		waitFor(() -> grid.getAdapter().getCount() == 1);
		// 休闲鞋 in size 42 from 256 to 545: 帆布休闲鞋 (211.00) and 皮面休闲鞋 (248.00) are below the range.
		assertEquals(Arrays.asList("牛皮乐福鞋"), texts(grid, R.id.store_shop_name));
		// Filtering reloads the grid but leaves the title from the starting intent.
		assertEquals("男鞋", ((TextView) goods.findViewById(R.id.title_top)).getText().toString());
	}
}
