/*
 * Checks that the blocking calls in NetworkUtil and the async client in AsyncTextRequest share one
 * server session. A blocking form login makes an async profile request return the signed-in user,
 * and clearing NetworkUtil.session makes the same request return an error.
 */
package com.selvatec.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.selvatec.domain.ApiUrls;
import com.selvatec.net.AsyncTextRequest;
import com.selvatec.util.NetworkUtil;

import replacement.Backend;

@RunWith(RobolectricTestRunner.class)
public class NetworkSessionTest {

	private Backend backend;

	@Before
	public void start() throws Exception {
		backend = Backend.start(0);
		ApiUrls.setServer(backend.baseUrl());
		// The session is a static field, so it is reset to keep one test's login from carrying
		// into another.
		NetworkUtil.session = "";
	}

	@After
	public void stop() {
		backend.stop();
	}

	/**
	 * The callback runs off the test thread, so the body is handed over through an
	 * AtomicReference. It is set only by onSuccess, so a failed request leaves it null and the
	 * wait fails after 10 s.
	 */
	private String asyncGet(String url) throws InterruptedException {
		final AtomicReference<String> body = new AtomicReference<String>();
		AsyncTextRequest.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				body.set(content);
			}
		});
		assertTrue(Wait.until(() -> body.get() != null));
		return body.get();
	}

	@Test
	public void blockingLoginIsSeenByTheAsyncClientUntilTheSessionIsDropped() throws Exception {
		// The keyword holds an unencoded space, which httpGet must cope with.
		String adverts = NetworkUtil.httpGet(ApiUrls.phoneApiBase + "advert.php?keywords=男 鞋");
		assertEquals(3, new JSONObject(adverts).getJSONArray("index").length());
		// httpGet returns null for a page the server does not have.
		assertNull(NetworkUtil.httpGet(ApiUrls.phoneApiBase + "no_such_page.php"));

		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("act", "act_login"));
		form.add(new BasicNameValuePair("username", "testuser"));
		form.add(new BasicNameValuePair("password", "secret123"));
		assertTrue(new JSONObject(NetworkUtil.httpPost(ApiUrls.userEndpoint, form)).has("success"));

		// The async client must send the session set by the blocking login to get this user's
		// profile.
		JSONObject profile = new JSONObject(asyncGet(ApiUrls.userEndpoint + "?act=profile")).getJSONObject("profile");
		assertEquals("testuser", profile.getString("user_name"));
		assertEquals("测试用户", profile.getString("nick_name"));

		NetworkUtil.session = "";
		// With the session cleared, the same request gets an error instead of a profile.
		assertTrue(new JSONObject(asyncGet(ApiUrls.userEndpoint + "?act=profile")).has("error"));
	}
}
