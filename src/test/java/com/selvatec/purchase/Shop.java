package com.selvatec.purchase;

import com.selvatec.Workers;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import com.selvatec.activity.PurchaseCartActivity;
import com.selvatec.domain.ApiUrls;
import com.selvatec.util.NetworkUtil;

import replacement.Backend;

/** The purchase tests' set-up: the replacement server, the seeded user's login, the cart, waiting. */
final class Shop {

	static Backend start() throws Exception {
		// Port 0 takes a free port.
		Backend backend = Backend.start(0);
		ApiUrls.setServer(backend.baseUrl());
		// Static state is reset so no test inherits another's session, login flag or reload flag.
		NetworkUtil.session = "";
		NetworkUtil.isLogin = false;
		PurchaseCartActivity.reloadOnStart = false;
		return backend;
	}

	/**
	 * Creates the activity and runs the main looper until its first replies are shown, then lets it
	 * start, resume and show. (loopj 1.4.4 holds a reply's handler only weakly: a reply that waits
	 * long in the main looper, as during a slow setup(), can be dropped by a garbage collection.)
	 */
	static <T extends Activity> T open(Class<T> type, Intent intent, Predicate<T> shown) throws Exception {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).create();
		T activity = controller.get();
		until(() -> shown.test(activity));
		return controller.start().postCreate(null).resume().visible().get();
	}

	/** Signs in as the seeded user through the act_login route and sets the app's login flag. */
	static void login() {
		post(ApiUrls.userEndpoint, "act", "act_login", "username", "testuser", "password", "secret123");
		NetworkUtil.isLogin = true;
	}

	static void addToCart(String goodsId, String size, int number) throws Exception {
		// The spec entry is left out when size is null; ("1", "142", 2) sends
		// {"quick":1,"spec":["142"],"goods-id":"1","number":"2","parent":0}.
		String spec = size == null ? "" : "\"spec\":[\"" + size + "\"],";
		post(ApiUrls.phoneApiBase + "flow.php", "step", "add_to_cart", "goods",
				"{\"quick\":1," + spec + "\"goods-id\":\"" + goodsId + "\",\"number\":\"" + number + "\",\"parent\":0}");
	}

	/**
	 * kv holds name, value pairs in turn; an odd count throws ArrayIndexOutOfBoundsException.
	 */
	static String post(String url, String... kv) {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		for (int i = 0; i < kv.length; i += 2) {
			form.add(new BasicNameValuePair(kv[i], kv[i + 1]));
		}
		return NetworkUtil.httpPost(url, form);
	}

	static JSONArray cart(Backend backend) {
		// Null while the user has no cart entry, so polling callers check for null.
		return backend.data.optJSONObject("purchase").optJSONObject("carts").optJSONArray("testuser");
	}

	/** A finger pull on the view: down, then dy pixels (positive: down the screen), then up. */
	static void pull(View view, float dy) {
		long t = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Four moves of dy/4, 20 ms apart: -300 goes -75, -150, -225, -300; the finger lifts at
		// 100 ms.
		for (int i = 1; i <= 4; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** A finger held on a list row until the long press fires. */
	static void longPress(ListView list, int position) {
		// position counts in the adapter; children count from the first visible row.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		long t = SystemClock.uptimeMillis();
		float y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		// Two seconds of looper time pass the long-press timeout before the finger lifts.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, y, 0));
	}

	/** Runs the main looper (its clock 50 ms a step) until the condition holds; fails after 60 s (a loaded machine is slow). */
	static void until(BooleanSupplier condition) throws Exception {
		// 1200 rounds with a 50 ms sleep each give the 60 s limit.
		for (int i = 0; i < 1200; i++) {
			Workers.settle();
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			if (condition.getAsBoolean()) {
				return;
			}
			// Real sleep lets the server and network threads run, which the looper clock alone
			// does not.
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}
}
