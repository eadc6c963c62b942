package com.selvatec;

import java.util.Map;

/**
 * The app's loaders fill a screen's list on their own thread and then tell the main thread to show
 * it; a frame drawn in between finds the list changed behind its back. Before the tests run the
 * main looper, they let such running workers finish (2 s at most).
 */
public final class Workers {

	public static void settle() throws InterruptedException {
		for (int i = 0; i < 100 && busy(); i++) {
			Thread.sleep(20);
		}
	}

	private static boolean busy() {
		for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
			if (entry.getKey() == Thread.currentThread() || entry.getKey().getState() != Thread.State.RUNNABLE) {
				continue;
			}
			for (StackTraceElement frame : entry.getValue()) {
				if (frame.getClassName().startsWith("com.selvatec.activity")) {
					return true;
				}
			}
		}
		return false;
	}
}
