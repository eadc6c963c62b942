/*
 * Writes log lines to Android's log under ImageLoader.TAG at debug, info, warn or error priority.
 * Every public method goes through printLog. It formats the message with String.format when
 * arguments are given and appends the stack trace of any Throwable. Nothing is written while
 * loggingDisabled is true.
 */
package com.c.util;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 全局日志输出控制类
 */
public final class LogUtils {
	
	private static volatile boolean loggingDisabled = false;

	public static void logDebug(String message, Object... args) {
		printLog(Log.DEBUG, null, message, args);
	}

	public static void logInfo(String message, Object... args) {
		printLog(Log.INFO, null, message, args);
	}

	public static void logWarn(String message, Object... args) {
		printLog(Log.WARN, null, message, args);
	}

	public static void logError(Throwable ex) {
		printLog(Log.ERROR, ex, null);
	}

	public static void logError(String message, Object... args) {
		printLog(Log.ERROR, null, message, args);
	}

	public static void logError(Throwable ex, String message, Object... args) {
		printLog(Log.ERROR, ex, message, args);
	}

	private static void printLog(int priority, Throwable ex, String message, Object... args) {
		if (!loggingDisabled) {
			if (args.length > 0)
				message = String.format(message, args);

			if (ex != null) {
				if (message == null)
					message = ex.getMessage();
				// With no message, the exception's own message heads the text; if that is null
				// too, the first line reads "null".
				message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(ex));
			}

			Log.println(priority, ImageLoader.TAG, message);
		}
	}
}
