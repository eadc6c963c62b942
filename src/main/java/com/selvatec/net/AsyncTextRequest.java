package com.selvatec.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.selvatec.util.NetworkUtil;

/**
 * Asynchronous requests over one loopj client that shares NetworkUtil's cookie jar.
 * The handler answers on the thread that created it.
 */
public class AsyncTextRequest {

	private static final AsyncHttpClient CLIENT = new AsyncHttpClient();

	public static void get(String url, AsyncHttpResponseHandler handler) {
		CLIENT.setCookieStore(NetworkUtil.cookieStore());
		CLIENT.get(NetworkUtil.encodeUrl(url), handler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		CLIENT.setCookieStore(NetworkUtil.cookieStore());
		CLIENT.post(NetworkUtil.encodeUrl(url), params, handler);
	}
}
