package com.selvatec.forum;

import com.selvatec.Workers;
import static org.junit.Assert.fail;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import com.selvatec.domain.ApiUrls;
import com.selvatec.util.NetworkUtil;

import replacement.Backend;

/** Shared by the forum tests: the replacement server, waiting for the screen, pulling a list. */
public class ForumSupport {

	/**
	 * Starts the server and points the app's URLs at it before any request is built.
	 */
	public static Backend startBackend() throws Exception {
		Backend backend = Backend.start(0);
		ApiUrls.setServer(backend.baseUrl());
		return backend;
	}

	/** Runs the main looper, its clock going on 50 ms a turn, until the condition holds (10 s at most). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// A wall-clock limit, checked after the condition so that a condition holding on the last
		// turn still passes.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			Workers.settle();
			// Moving the looper clock on 50 ms a turn lets delayed posts and timers run.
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
		// The first request only fetches formhash, which the second sends back together with the
		// user name and password.
		String login = ApiUrls.forumHost + "/myapi/member.php?mod=logging&action=login";
		String hash = new JSONObject(NetworkUtil.httpGet(login)).getString("formhash");
		NetworkUtil.httpGet(login + "&loginsubmit=yes&loginhash=L4oCI&inajax=1&questionid=0&username=testuser"
				+ "&password=secret123&formhash=" + hash);
	}

	/** A finger pull on the view: down, moved by dy (positive: down), up. */
	public static void pull(View view, float dy) {
		long t = SystemClock.uptimeMillis();
		// A pull down starts at y 10 and a pull up at y 400; both moves go to the end point.
		float y = dy > 0 ? 10 : 400;
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, y + dy, 0));
	}

	/** The text of view id in the list row at position (the row is built by the adapter). */
	public static String rowText(AdapterView<?> list, int position, int id) {
		// The row is built fresh by the adapter, so rows off screen can be read too.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Writes a small JPEG picture to the file. */
	public static void writeJpeg(File file) throws Exception {
		FileOutputStream out = new FileOutputStream(file);
		// A blank 60 x 40 bitmap, stored at JPEG quality 90.
		Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	/**
	 * The device's pictures: JPEG files written to the cache folder, listed by a media store
	 * provider (authority "media") as albums (buckets).
	 */
	public static class Pictures extends ContentProvider {
		/**
		 * One row per picture, in the column order of the cursor built in query.
		 */
		final List<Object[]> rows = new ArrayList<Object[]>();

		public static Pictures install() {
			Pictures pictures = new Pictures();
			// Registered under MediaStore.AUTHORITY, so queries to media URIs reach this provider.
			ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, pictures);
			return pictures;
		}

		/** Writes a picture into the album and returns its path. */
		public String add(String album, String name) throws Exception {
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".jpg");
			writeJpeg(file);
			// _ID counts from 1 in the order pictures are added. BUCKET_ID is the hash of the
			// album name, so pictures of one album share a bucket.
			rows.add(new Object[] { rows.size() + 1, album.hashCode(), album, file.getPath() });
			return file.getPath();
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { Media._ID, Media.BUCKET_ID,
					Media.BUCKET_DISPLAY_NAME, Media.DATA });
			for (Object[] row : rows) {
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
