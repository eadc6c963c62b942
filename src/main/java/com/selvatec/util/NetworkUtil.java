/*
 * Checks connectivity, opens the no-network page, shows a failure toast, and runs blocking GET and
 * form POST requests through one shared client. That client and the asynchronous one use the same
 * cookie jar. cookieStore empties the jar when session is "" and rewrites session from the cookies
 * the jar now holds. execute calls it before and after each request, so after a completed request
 * session shows any cookies the server set.
 */
package com.selvatec.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.cookie.Cookie;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.selvatec.activity.NoInternet;

/**
 * 网络工具: connection state, the no-network notices, and blocking requests that share one cookie
 * jar with the asynchronous requests (AsyncTextRequest), so a login made by one is seen by the other.
 */
public class NetworkUtil {

	/** 是否已登录 */
	public static boolean isLogin;
	/** The cookie header of the shared cookie jar; "" drops the cookies before the next request. */
	public static String session;

	private static final CookieStore COOKIES = new BasicCookieStore();

	private static final DefaultHttpClient CLIENT = newClient();

	private static DefaultHttpClient newClient() {
		HttpParams params = new BasicHttpParams();
		// Connect timeout is 10 s and socket read timeout is 20 s; a timeout surfaces as an
		// IOException, and execute then returns null.
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 20000);
		SchemeRegistry schemes = new SchemeRegistry();
		schemes.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		// A thread-safe connection manager lets several threads use this one client at once.
		DefaultHttpClient client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, schemes), params);
		client.setCookieStore(COOKIES);
		return client;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** 打开无网络提示页 */
	public static void notifyNoNetwork(Context context) {
		Intent intent = new Intent(context, NoInternet.class);
		// Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** 请求失败提示 */
	public static void showNetworkError(Context context) {
		Toast.makeText(context, "亲，网络连接失败", Toast.LENGTH_SHORT).show();
	}

	/** GET: the body as UTF-8, or null on an error. */
	public static String httpGet(String url) {
		return execute(new HttpGet(encodeUrl(url)));
	}

	/** Form POST in UTF-8: the body, or null on an error. */
	public static String httpPost(String url, List<NameValuePair> params) {
		HttpPost post = new HttpPost(encodeUrl(url));
		try {
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		return execute(post);
	}

	private static String execute(HttpUriRequest request) {
		// First call: drops the jar if session was set to "" before the request is sent.
		cookieStore();
		try {
			HttpResponse response = CLIENT.execute(request);
			try {
				int status = response.getStatusLine().getStatusCode();
				String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
				// A non-2xx status yields null even when a body was read; a successful response
				// without an entity yields "".
				return status >= 200 && status < 300 ? body : null;
			} finally {
				// Consuming the entity releases the connection back to the pool for later
				// requests.
				EntityUtils.consumeQuietly(response.getEntity());
				// Second call: rebuilds session from any cookies the response set.
				cookieStore();
			}
		} catch (IOException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** The shared cookie jar, emptied first when session was set to "". */
	public static synchronized CookieStore cookieStore() {
		// After clearing, session is rebuilt as null, so the jar is cleared only once for each
		// assignment of "".
		if ("".equals(session)) {
			COOKIES.clear();
		}
		StringBuilder header = new StringBuilder();
		for (Cookie c : COOKIES.getCookies()) {
			if (header.length() > 0) {
				header.append("; ");
			}
			header.append(c.getName()).append('=').append(c.getValue());
		}
		// Cookies a=1 and b=2 give "a=1; b=2"; an empty jar gives null rather than "".
		session = header.length() == 0 ? null : header.toString();
		return COOKIES;
	}

	/** Percent-encodes (UTF-8) every character above 0x7F and every space. */
	public static String encodeUrl(String url) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// ASCII other than space passes through, so an existing %XX, ?, & or / is left as is.
			// For example, "a b" becomes "a%20b" and "é" becomes "%C3%A9".
			if (c > 0x7F || c == ' ') {
				int end = i + 1;
				// A high surrogate is encoded together with the char after it, so a supplementary
				// character yields its four UTF-8 bytes; at the end of the string it is encoded
				// alone.
				if (Character.isHighSurrogate(c) && end < url.length()) {
					end++;
				}
				try {
					for (byte b : url.substring(i, end).getBytes("UTF-8")) {
						// b & 0xFF turns the signed byte into a value from 0 to 255, so -61 prints
						// as C3.
						sb.append('%').append(String.format("%02X", b & 0xFF));
					}
				} catch (UnsupportedEncodingException e) {
					sb.append(c);
				}
				// Skips the low surrogate that was already encoded.
				i = end - 1;
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
