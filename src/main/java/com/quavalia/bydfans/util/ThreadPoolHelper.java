/*
 * Runs submitted tasks one at a time, in submit order, on one shared background thread. A task's
 * exception stays in its discarded Future.
 */
package com.quavalia.bydfans.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolHelper {
	private static ExecutorService executor = Executors.newFixedThreadPool(1);
	
	public static void execute(Runnable task) {
		executor.submit(task);
	}
}
