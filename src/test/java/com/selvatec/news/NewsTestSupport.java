package com.selvatec.news;

import com.selvatec.Workers;
import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

import com.selvatec.domain.ApiUrls;

import replacement.Backend;

/** Shared by the news tests: the backend, waiting for the screen, a pull gesture. */
public class NewsTestSupport {

	/**
	 * ApiUrls must point at the backend before any screen sends requests.
	 */
	public static Backend startBackend() throws Exception {
		Backend backend = Backend.start(0);
		ApiUrls.setServer(backend.baseUrl());
		return backend;
	}

	/** Runs the main looper until the condition holds (up to 10 s). */
	public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			Workers.settle();
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Boolean ok;
			try {
				ok = condition.call();
			} catch (RuntimeException e) {
				ok = false;
			}
			if (Boolean.TRUE.equals(ok)) {
				return;
			}
			// The pause between rounds lets background requests finish.
			Thread.sleep(50);
		}
		fail("timed out waiting for: " + what);
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A finger drags over the view from near its bottom edge: 300 px down or up, release. */
	public static void drag(View view, boolean down) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		// Starts 20 px above the bottom edge: with height 800, a down drag goes 780, then 930,
		// then 1080.
		float y = view.getHeight() - 20;
		float to = down ? y + 300 : y - 300;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Two moves, halfway and then the end, so the drag is seen as a movement.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, (y + to) / 2, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, to, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, to, 0));
	}
}
