/*
 * Submits tasks to one shared pool of ten threads, so up to ten tasks run at once. The three
 * overloads differ only in declared parameter type.
 */
package com.quavalia.bydfans.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 并行任务执行器
 */
public class ParallelTaskExecutor {

	private static ExecutorService executor = Executors.newFixedThreadPool(10);

	public static void execute(CacheTask task) {
		executor.submit(task);
	}

	public static void execute(RequestTask task) {
		executor.submit(task);
	}

	public static void execute(Runnable task) {
		executor.submit(task);
	}
}
