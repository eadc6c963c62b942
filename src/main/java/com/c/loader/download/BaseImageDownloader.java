/*
 * Opens an InputStream for an image URI by choosing a loader from its scheme. HTTP and HTTPS go
 * through HttpURLConnection and follow redirects. FILE reads from disk, CONTENT goes through the
 * ContentResolver, ASSETS opens a bundled asset, and DRAWABLE re-encodes a resource bitmap as PNG
 * bytes. Any other scheme throws UnsupportedOperationException. getStream is the dispatcher, and
 * each protected getStreamFrom method can be overridden on its own. The application context and
 * both timeouts are fixed in the constructor and shared by every loader.
 */
package com.c.loader.download;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 功能描述：利用URLConnection获取URL所对应的图片的输入流<br/>
 */
public class BaseImageDownloader implements ImageDownloader {

	/**
	 * Always the application context, taken in the constructor, and used for content, asset and
	 * resource lookups.
	 */
	protected final Context context;
	/**
	 * Both timeouts are in milliseconds (5000 and 20000) and are applied to every connection made
	 * by createConnection.
	 */
	protected final int connectTimeout;
	protected final int readTimeout;

	public BaseImageDownloader(Context context) {
		// The passed context must be non-null, since getApplicationContext is called on it at
		// once.
		this.context = context.getApplicationContext();
		this.connectTimeout = 5 * 1000;
		this.readTimeout = 20 * 1000;
	}

	@Override
	public InputStream getStream(String imageUri, Object extra)
			throws IOException {
		InputStream inputStream = null;
		// Any scheme other than the six listed falls to the default branch, which throws.
		switch (Scheme.ofUri(imageUri)) {
		case HTTP:
		case HTTPS:
			inputStream = getStreamFromNetwork(imageUri, extra);
			break;
		case FILE:
			inputStream = getStreamFromFile(imageUri, extra);
			break;
		case CONTENT:
			inputStream = getStreamFromContent(imageUri, extra);
			break;
		case ASSETS:
			inputStream = getStreamFromAssets(imageUri, extra);
			break;
		case DRAWABLE:
			inputStream = getStreamFromDrawable(imageUri, extra);
			break;
		default:
			inputStream = getStreamFromOtherSource(imageUri, extra);
			break;
		}

		return inputStream;
	}

	protected InputStream getStreamFromNetwork(String imageUri, Object extra)
			throws IOException {
		HttpURLConnection conn = createConnection(imageUri);
		int redirectCount = 0;
		// Follows at most 5 redirects. Each 3xx status closes its connection and opens a new one to
		// the Location header. After the fifth redirect the loop stops and reads the current
		// connection's stream, whatever its status; a connection whose stream can't be read is closed.
		while (conn.getResponseCode() / 100 == 3 && redirectCount < 5) {
			String location = conn.getHeaderField("Location");
			conn.disconnect();
			conn = createConnection(location);
			redirectCount++;
		}
		InputStream imageStream;
		try {
			imageStream = conn.getInputStream();
		} catch (IOException e) {
			conn.disconnect();
			throw e;
		}
		// The network stream is read through a 32 KB buffer, the same size getStreamFromFile uses.
		return new BufferedInputStream(imageStream, 32 * 1024);
	}

	protected HttpURLConnection createConnection(String url) throws IOException {
		// Percent-encodes every character outside the allowed list, so URL delimiters and existing
		// % escapes stay as they are while spaces become escapes; for example "a b.jpg" becomes
		// "a%20b.jpg".
		String encodedUrl = Uri.encode(url, "@#&=*+-_.,:!?()/~'%");
		// openConnection does not contact the server yet; the first getResponseCode call in
		// getStreamFromNetwork does.
		HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl)
				.openConnection();
		conn.setConnectTimeout(connectTimeout);
		conn.setReadTimeout(readTimeout);
		return conn;
	}

	protected InputStream getStreamFromFile(String imageUri, Object extra)
			throws FileNotFoundException {
		// The part left by Scheme.FILE.crop is used as the path; a missing file throws
		// FileNotFoundException.
		String filePath = Scheme.FILE.crop(imageUri);
		return new BufferedInputStream(new FileInputStream(filePath),
				32 * 1024);
	}

	protected InputStream getStreamFromContent(String imageUri, Object extra)
			throws FileNotFoundException {
		ContentResolver res = context.getContentResolver();
		// The whole URI, scheme included, is passed to the ContentResolver, and the provider
		// decides what stream it serves.
		return res.openInputStream(Uri.parse(imageUri));
	}

	protected InputStream getStreamFromAssets(String imageUri, Object extra)
			throws IOException {
		String filePath = Scheme.ASSETS.crop(imageUri);
		// The path is relative to the app's assets; a missing asset throws IOException.
		return context.getAssets().open(filePath);
	}

	protected InputStream getStreamFromDrawable(String imageUri, Object extra) {
		// The cropped part must be a decimal resource id, or parseInt throws
		// NumberFormatException; the drawable must also be a BitmapDrawable for the cast to
		// succeed.
		int drawableId = Integer.parseInt(Scheme.DRAWABLE.crop(imageUri));
		BitmapDrawable drawable = (BitmapDrawable) context.getResources()
				.getDrawable(drawableId);
		Bitmap bitmap = drawable.getBitmap();
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument has no effect; the whole bitmap is encoded into
		// memory and served from a byte array.
		bitmap.compress(Bitmap.CompressFormat.PNG, 0, outStream);
		return new ByteArrayInputStream(outStream.toByteArray());
	}

	protected InputStream getStreamFromOtherSource(String imageUri, Object extra) {
		// This is reached for unmatched schemes; a subclass overrides it to add support for
		// another scheme.
		throw new UnsupportedOperationException(
				String.format(
						"UIL doesn't support scheme(protocol) by default [%s]. You should implement this support yourself (BaseImageDownloader.getStreamFromOtherSource(...))",
						imageUri));
	}
}
