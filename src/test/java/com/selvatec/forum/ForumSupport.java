package com.selvatec.forum;

import static org.junit.Assert.fail;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowLooper;

import com.selvatec.domain.ApiUrls;
import com.selvatec.util.NetworkUtil;

import replacement.Backend;

/** Shared by the forum tests: the replacement server, waiting for the screen, pulling a list. */
public class ForumSupport {

	public static Backend startBackend() throws Exception {
		Backend backend = Backend.start(0);
		ApiUrls.setServer(backend.baseUrl());
		return backend;
	}

	/** Runs the main looper, its clock going on 50 ms a turn, until the condition holds (10 s at most). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("the screen did not show the result in time");
			}
			Thread.sleep(50);
		}
	}

	/** Signs in to the forum as the shared test user, in the app's cookie jar (as the start screen does). */
	public static void forumLogin() throws Exception {
		String login = ApiUrls.forumHost + "/myapi/member.php?mod=logging&action=login";
		String hash = new JSONObject(NetworkUtil.httpGet(login)).getString("formhash");
		NetworkUtil.httpGet(login + "&loginsubmit=yes&loginhash=L4oCI&inajax=1&questionid=0&username=testuser"
				+ "&password=secret123&formhash=" + hash);
	}

	/** A finger pull on the view: down, moved by dy (positive: down), up. */
	public static void pull(View view, float dy) {
		long t = SystemClock.uptimeMillis();
		float y = dy > 0 ? 10 : 400;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, y + dy, 0));
	}

	/** The text of view id in the list row at position (the row is built by the adapter). */
	public static String rowText(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
