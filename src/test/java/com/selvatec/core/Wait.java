package com.selvatec.core;

import com.selvatec.Workers;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** Runs the main looper until a condition holds (at most 10 s). */
final class Wait {

	static boolean until(BooleanSupplier condition) throws InterruptedException {
		// 200 turns with a 50 ms sleep each come to about 10 s. Background work settles before
		// each looper run.
		for (int i = 0; i < 200; i++) {
			Workers.settle();
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}
}
