/*
 * Checks that PullToRefreshView calls its header listener only for a downward drag while the
 * wrapped list is at its top, and its footer listener only for an upward drag while the list is at
 * its bottom. A drag in the other direction scrolls the list without calling either listener.
 * Completing a refresh hides the header or footer again.
 */
package com.selvatec.core;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvatec.activity.R;
import com.selvatec.ui.PullToRefreshView;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {

	/**
	 * Records listener calls in order, so one string comparison checks both which listeners ran
	 * and in what order.
	 */
	private final List<String> calls = new ArrayList<String>();

	/**
	 * Moves in two steps, halfway and then to the end, before lifting, so the view sees a gradual
	 * drag.
	 */
	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	/**
	 * Gives the view a fixed 320x400 size, so the list's scroll limits are known; it is called
	 * again after setSelection so the new position takes effect.
	 */
	private static void layout(View view) {
		view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 320, 400);
	}

	@Test
	public void pullDownAtTopCallsHeaderAndPullUpAtBottomCallsFooter() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshView refresh = new PullToRefreshView(activity);
		ListView list = new ListView(activity);
		List<String> rows = new ArrayList<String>();
		// 60 rows cannot fit in 400 px, so the list can scroll in both directions.
		for (int i = 0; i < 60; i++) {
			rows.add("row " + i);
		}
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		refresh.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		activity.setContentView(refresh);
		refresh.setOnHeaderRefreshListener(v -> calls.add("header"));
		refresh.setOnFooterRefreshListener(v -> calls.add("footer"));
		layout(refresh);
		View header = refresh.findViewById(R.id.pull_to_refresh_header);
		View footer = ((View) refresh.findViewById(R.id.pull_to_load_text).getParent());

		// A 200 px downward drag with the list at its top.
		drag(refresh, 100, 300);
		assertEquals("[header]", calls.toString());
		assertEquals(View.VISIBLE, header.getVisibility());
		refresh.onHeaderRefreshComplete();
		assertEquals(View.GONE, header.getVisibility());
		drag(refresh, 300, 100); // up, but the list is at its top: it scrolls, no footer
		assertEquals("[header]", calls.toString());

		list.setSelection(59);
		layout(refresh);
		drag(refresh, 100, 300); // down, but the list is at its bottom: it scrolls, no header
		assertEquals("[header]", calls.toString());
		// The previous downward drag scrolled the list off its bottom, so it is moved back before
		// the upward pull.
		list.setSelection(59);
		layout(refresh);
		drag(refresh, 300, 100);
		assertEquals("[header, footer]", calls.toString());
		assertEquals(View.VISIBLE, footer.getVisibility());
		refresh.onFooterRefreshComplete();
		assertEquals(View.GONE, footer.getVisibility());
	}
}
