package com.selvatec.net;

import java.util.LinkedList;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.selvatec.util.NetworkUtil;

/**
 * Asynchronous requests over one loopj client that shares NetworkUtil's cookie jar.
 * The handler answers on the thread that created it.
 */
public class AsyncTextRequest {

	/**
	 * loopj 1.4.4 holds a handler only weakly while its reply waits for the main thread, so the
	 * handlers of the latest requests are kept here until newer ones push them out.
	 */
	private static final LinkedList<ResponseHandlerInterface> RECENT = new LinkedList<ResponseHandlerInterface>();

	/**
	 * Each request gets its own context over the client's shared one (which holds the cookie jar):
	 * httpclient keeps the request's connection in the context, so concurrent requests must not share it.
	 */
	private static final AsyncHttpClient CLIENT = new AsyncHttpClient() {
		@Override
		protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
				String contentType, ResponseHandlerInterface responseHandler, Context context) {
			// Requests may be sent from any thread, so the list is guarded.
			synchronized (RECENT) {
				RECENT.add(responseHandler);
				// The oldest handler goes first, so at most the 32 latest stay held.
				if (RECENT.size() > 32) {
					RECENT.removeFirst();
				}
			}
			return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
		}
	};

	public static void get(String url, AsyncHttpResponseHandler handler) {
		// Set on every call so this client sees the jar as cookieStore() leaves it, emptied first
		// when NetworkUtil.session was set to "".
		CLIENT.setCookieStore(NetworkUtil.cookieStore());
		// Spaces and non-ASCII characters in the URL are percent-encoded first.
		CLIENT.get(NetworkUtil.encodeUrl(url), handler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
		CLIENT.setCookieStore(NetworkUtil.cookieStore());
		CLIENT.post(NetworkUtil.encodeUrl(url), params, handler);
	}
}
