/*
 * Checks that AvatarLoader fetches an image from the replacement Backend and shows its decoded
 * bitmap in an ImageView attached to a running activity.
 */
package com.selvatec.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.selvatec.domain.ApiUrls;
import com.selvatec.image.AvatarLoader;

import replacement.Backend;

@RunWith(RobolectricTestRunner.class)
public class AvatarLoaderTest {

	private Backend backend;

	@Before
	public void start() throws Exception {
		backend = Backend.start(0);
		// Points ApiUrls at the replacement server, so phoneHost URLs resolve to it.
		ApiUrls.setServer(backend.baseUrl());
	}

	@After
	public void stop() {
		backend.stop();
	}

	@Test
	public void showsAnImageFetchedFromTheServer() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ImageView view = new ImageView(activity);
		activity.setContentView(view);

		new AvatarLoader(activity).displayImage(ApiUrls.phoneHost + "/data/afficheimg/index1.jpg", view);

		// Wait.until runs the main looper for up to 10 s and returns false on timeout, which fails
		// the assertion.
		assertTrue(Wait.until(() -> view.getDrawable() instanceof BitmapDrawable));
		// Checking the bitmap's width makes a drawable of some other image fail.
		assertEquals(120, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
	}
}
