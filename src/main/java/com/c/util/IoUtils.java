package com.c.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 涉及到流的操作
 */
public final class IoUtils {

	/**
	 * 作用：从inputStream中copy到outputStream中
	 * @param inputStream	inputStream
	 * @param outputStream	outputStream
	 * @throws IOException
	 */
	public static void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
		byte[] buffer = new byte[32 * 1024];
		int bytesRead;
		// Copies until read returns -1. Neither stream is flushed or closed here.
		while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
			outputStream.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * 作用：使流静默关闭
	 * @param closeable Closeable
	 */
	public static void closeSilently(Closeable closeable) {
		// Every exception from close is swallowed, including the NullPointerException raised for a
		// null argument.
		try {
			closeable.close();
		} catch (Exception e) {
			// Ignore
		}
	}
}
