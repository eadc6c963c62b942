package com.c.loader.download;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.assist.FlushedInputStream;

import java.io.IOException;
import java.io.InputStream;

/**
 * 功能描述：对原先的输入流进行一个封装<br/>
 */
public class WrappingImageDownloader implements ImageDownloader {

	private final ImageDownloader downloader;

	public WrappingImageDownloader(ImageDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public InputStream getStream(String imageUri, Object extra)
			throws IOException {
		// Only HTTP and HTTPS streams are wrapped in FlushedInputStream. File, content, assets and
		// drawable streams are returned unchanged.
		InputStream inputStream = downloader.getStream(imageUri, extra);
		switch (Scheme.ofUri(imageUri)) {
		case HTTP:
		case HTTPS:
			return new FlushedInputStream(inputStream);
		default:
			return inputStream;
		}
	}
}
