package com.selvatec.store;

import com.selvatec.Workers;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selvatec.ui.PullToRefreshView;

/** Shared steps of the store tests. */
final class Store {

	/** Runs the main looper (its clock too) until the condition holds; fails after 10 s. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Idles before each check, so even waitFor(() -> true) runs one round. 200 rounds of 50 ms
		// looper time plus 50 ms sleep give about 10 s.
		for (int i = 0; i < 200; i++) {
			Workers.settle();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The text of view id in each row the list's adapter shows. */
	static List<String> texts(AdapterView<?> list, int id) {
		List<String> texts = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// The adapter makes each row fresh rather than reading it from the screen, so rows
			// scrolled out still count.
			texts.add(((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString());
		}
		return texts;
	}

	/** A finger pull on the list's refresh view: down at its top (dy > 0) or up at its bottom (dy < 0). */
	static void pull(AbsListView list, int dy) throws InterruptedException {
		// Selects the edge row, then waits until the list cannot scroll further that way, so the
		// pull starts at its top or bottom.
		list.setSelection(dy > 0 ? 0 : list.getCount() - 1);
		waitFor(() -> !list.canScrollVertically(dy > 0 ? -1 : 1));
		// The list must sit directly in a PullToRefreshView, or the cast fails.
		PullToRefreshView view = (PullToRefreshView) list.getParent();
		long t = SystemClock.uptimeMillis();
		// Events go straight to onTouchEvent, so no parent interception applies.
		view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300 + dy, 0));
		view.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300 + dy, 0));
	}

	/** A finger drag of the view by dx pixels (raw screen x). */
	static void drag(View view, int dx) {
		long t = SystemClock.uptimeMillis();
		// All three events go through dispatchTouchEvent, so the view's own touch listener sees
		// them.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200 + dx, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200 + dx, 10, 0));
	}
}
