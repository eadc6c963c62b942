package com.selvatec.account;

import com.selvatec.Workers;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selvatec.activity.R;
import com.selvatec.activity.mine.MineActivity;
import com.selvatec.domain.ApiUrls;
import com.selvatec.domain.MyApplication;
import com.selvatec.util.NetworkUtil;

import replacement.Backend;

/** The account tests' shared part: the replacement backend, waiting, and signing in on MineActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountCase {

	protected Backend backend;

	@Before
	public void startBackend() throws Exception {
		// A fresh backend per test, with the app pointed at it, so data changed by one test never
		// reaches the next.
		backend = Backend.start(0);
		ApiUrls.setServer(backend.baseUrl());
		// These statics outlive a test, so they are reset both before and after it.
		NetworkUtil.session = "";
		NetworkUtil.isLogin = false;
		MyApplication.session = null;
	}

	@After
	public void stopBackend() {
		backend.stop();
		NetworkUtil.session = "";
		NetworkUtil.isLogin = false;
		MyApplication.session = null;
	}

	/** Runs the main looper until the condition holds (at most 20 s: the build machines are busy); fails otherwise. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Each round first lets workers finish, then runs what they posted to the main looper.
		// Only then does the condition see the results.
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;) {
			Workers.settle();
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		// One last check after the deadline, so a condition that just became true still passes.
		assertTrue("timed out", condition.getAsBoolean());
	}

	protected static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A list row as the adapter draws it: the texts of its views joined by " | ". */
	protected static String row(ListView list, int position) {
		StringBuilder sb = new StringBuilder();
		// A null convertView makes the adapter build a fresh row.
		collect(list.getAdapter().getView(position, null, list), sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// Only visible text views count; a visible empty one still adds a separator, as in "a |  |
		// b".
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			sb.append(sb.length() > 0 ? " | " : "").append(((TextView) v).getText());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	/** The list of a paging screen (MineCollection, MineDiscuss) whose adapter is of the named class. */
	protected static ListView pageList(Activity a, String adapter) {
		// Returns null when no page with that adapter exists yet; callers check for that before
		// counting.
		ViewGroup pager = (ViewGroup) a.findViewById(R.id.mine_collect_viewpager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.mine_collect_listview);
			if (list.getAdapter().getClass().getSimpleName().equals(adapter)) {
				return list;
			}
		}
		return null;
	}

	/** Sets an array of the server's data to these rows (JSON texts), e.g. seed("purchase", "orders", ..). */
	protected void seed(String block, String array, String... rows) throws Exception {
		// A missing block is created. The array itself is replaced, never appended to.
		JSONObject b = backend.data.optJSONObject(block);
		if (b == null) {
			b = new JSONObject();
			backend.data.put(block, b);
		}
		JSONArray a = new JSONArray();
		for (String row : rows) {
			a.put(new JSONObject(row));
		}
		b.put(array, a);
	}

	/** Signs in on MineActivity, as screens that need a user send one there; waits for the forum too. */
	protected MineActivity signIn(String name, String password) throws Exception {
		MineActivity a = Robolectric.buildActivity(MineActivity.class).setup().get();
		type(a, R.id.login_username, name);
		type(a, R.id.login_password, password);
		a.findViewById(R.id.mine_btn_login).performClick();
		// Finishing alone is not enough: the backend must also record the forum sign-in for this
		// name.
		waitFor(() -> a.isFinishing() && backend.visitorOf(name) != null && name.equals(backend.visitorOf(name).forumUser));
		return a;
	}
}
