/*
 * Runs submitted tasks one at a time, in the order they were submitted, on a single shared worker
 * thread; both overloads submit the same way.
 */
package com.quavalia.bydfans.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SerialTaskExecutor {

	private static ExecutorService executor = Executors.newFixedThreadPool(1);

	public static void execute(Runnable task) {
		executor.submit(task);
	}

	public static void execute(ResponseTask task) {
		executor.submit(task);
	}

}
