/*
 * Checks pieces of the image loader: that the downloader picks a stream by URI scheme and wraps
 * only network streams, that sample size and scale follow the scale type, and that stream copying
 * loses no byte.
 */
package com.c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.graphics.BitmapFactory;

import com.c.loader.download.BaseImageDownloader;
import com.c.loader.download.WrappingImageDownloader;
import com.c.util.ImageSizeUtils;
import com.c.util.IoUtils;
import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.sun.net.httpserver.HttpServer;

/**
 * Robolectric supplies the application context and framework resources that the downloader and
 * BitmapFactory need.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderPiecesTest {

	/**
	 * Drains the stream into memory and closes it.
	 */
	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IoUtils.copyStream(in, out);
		in.close();
		return out.toByteArray();
	}

	@Test
	public void downloaderGivesStreamsByScheme() throws Exception {
		BaseImageDownloader base = new BaseImageDownloader(RuntimeEnvironment.getApplication());
		WrappingImageDownloader wrapping = new WrappingImageDownloader(base);

		File file = File.createTempFile("pic", ".jpg");
		Files.write(file.toPath(), new byte[] { 1, 2, 3 });
		InputStream fromFile = wrapping.getStream("file://" + file.getPath(), null);
		// A file stream is returned without the FlushedInputStream wrapper.
		assertFalse(fromFile instanceof FlushedInputStream);
		assertArrayEquals(new byte[] { 1, 2, 3 }, read(fromFile));

		byte[] png = read(base.getStream("drawable://" + android.R.drawable.btn_star_big_on, null));
		assertTrue(BitmapFactory.decodeByteArray(png, 0, png.length).getWidth() > 0);

		final byte[] served = "image-bytes".getBytes("UTF-8");
		// Port 0 lets the system choose a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			ex.sendResponseHeaders(200, served.length);
			OutputStream out = ex.getResponseBody();
			out.write(served);
			out.close();
		});
		server.start();
		try {
			// The space in the path must not stop the request; the handler serves the same bytes
			// for any path.
			InputStream fromNet = wrapping.getStream("http://127.0.0.1:" + server.getAddress().getPort() + "/a b.jpg", null);
			// Network streams come back wrapped in FlushedInputStream.
			assertTrue(fromNet instanceof FlushedInputStream);
			assertArrayEquals(served, read(fromNet));
		} finally {
			server.stop(0);
		}

		try {
			// An unsupported scheme must throw UnsupportedOperationException.
			base.getStream("ftp://example/pic.jpg", null);
			fail("an unknown scheme is not supported");
		} catch (UnsupportedOperationException expected) {
		}
	}

	@Test
	public void sampleSizeAndScaleFollowTheScaleType() {
		ImageSize source = new ImageSize(1000, 800);
		ImageSize target = new ImageSize(300, 150);
		// The width ratio is 1000/300 ≈ 3.33 and the height ratio 800/150 ≈ 5.33. The expectations
		// match FIT_INSIDE following the larger ratio and CROP the smaller, truncated to 5 and 3,
		// or taken down to a power of two, 4 and 2, when the flag is true.
		assertEquals(4, ImageSizeUtils.computeImageSampleSize(source, target, ViewScaleType.FIT_INSIDE, true));
		assertEquals(2, ImageSizeUtils.computeImageSampleSize(source, target, ViewScaleType.CROP, true));
		assertEquals(5, ImageSizeUtils.computeImageSampleSize(source, target, ViewScaleType.FIT_INSIDE, false));
		assertEquals(3, ImageSizeUtils.computeImageSampleSize(source, target, ViewScaleType.CROP, false));
		// A 100x100 source, already smaller than 300x150, expects 1, meaning no downsampling.
		assertEquals(1, ImageSizeUtils.computeImageSampleSize(new ImageSize(100, 100), target, ViewScaleType.CROP, false));

		ImageSize wide = new ImageSize(1000, 500);
		ImageSize box = new ImageSize(200, 200);
		// For 1000x500 into 200x200, FIT_INSIDE expects the smaller factor 200/1000 = 0.2 and CROP
		// the larger factor 200/500 = 0.4.
		assertEquals(0.2f, ImageSizeUtils.computeImageScale(wide, box, ViewScaleType.FIT_INSIDE, false), 0.001f);
		assertEquals(0.4f, ImageSizeUtils.computeImageScale(wide, box, ViewScaleType.CROP, false), 0.001f);
		// 100x50 already fits, so without the flag the scale stays 1; with the flag it is scaled
		// up to 200/100 = 2.
		assertEquals(1f, ImageSizeUtils.computeImageScale(new ImageSize(100, 50), box, ViewScaleType.FIT_INSIDE, false), 0.001f);
		assertEquals(2f, ImageSizeUtils.computeImageScale(new ImageSize(100, 50), box, ViewScaleType.FIT_INSIDE, true), 0.001f);
	}

	@Test
	public void copyStreamCopiesEveryByte() throws Exception {
		// 100 KiB whose bytes cycle through all 256 values, so a dropped, repeated or reordered
		// chunk changes the result.
		byte[] big = new byte[100 * 1024];
		for (int i = 0; i < big.length; i++) {
			big[i] = (byte) i;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IoUtils.copyStream(new ByteArrayInputStream(big), out);
		assertArrayEquals(big, out.toByteArray());
	}
}
