package com.selvatec;

import java.util.Map;

/**
 * The app's loaders and uploads run on threads of their own. Before the tests run the main looper,
 * they let such running workers finish (2 s at most), so that each step of a test sees the work it
 * started done.
 */
public final class Workers {

	/**
	 * At most 100 rounds of 20 ms, about 2 s. It returns as soon as no worker is busy.
	 */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 100 && busy(); i++) {
			Thread.sleep(20);
		}
	}

	private static boolean busy() {
		for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
			// Only runnable threads count; a worker that is blocked or waiting is treated as
			// settled.
			if (entry.getKey() == Thread.currentThread() || entry.getKey().getState() != Thread.State.RUNNABLE) {
				continue;
			}
			for (StackTraceElement frame : entry.getValue()) {
				// Any frame in the app's activity package marks the thread as app work.
				if (frame.getClassName().startsWith("com.selvatec.activity")) {
					return true;
				}
			}
		}
		return false;
	}
}
