/*
 * Cooperative cancellation through thread interrupts. CancellableTask remembers the thread running
 * it so cancel can interrupt that thread, and checkCancelled turns an interrupt into
 * CancelException.
 */
package com.quavalia.bydfans.util;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;

public class CancelUtil {

	public abstract static class CancellableTask implements Runnable {
		private boolean cancellable = true;
		private boolean cancelRequested = false;
		private Thread worker;

		public CancellableTask() {
			cancellable = true;
		}

		/**
		 * Records the current thread; a cancel requested before the task started interrupts it
		 * here.
		 */
		@Override
		public void run() {
			if (cancellable) {
				worker = Thread.currentThread();
				if (cancelRequested) {
					worker.interrupt();
				}
			}
		}

		public void cancel() {
			if (cancellable) {
				cancelRequested = true;
				if (worker != null) {
					worker.interrupt();
				}
			}
		}
	}

	public static void checkCancelled() throws CancelException {
		checkCancelled(Thread.currentThread());
	}

	/**
	 * isInterrupted leaves the flag set, so later checks on that thread keep throwing.
	 */
	public static void checkCancelled(Thread thread) throws CancelException {
		if (thread != null && thread.isInterrupted()) {
			String message = TApplication.appContext.getString(R.string.exception_cancel);
			throw new CancelException("-10000", message);
		}
	}

	public static class CancelException extends Exception {
		private static final long serialVersionUID = 1L;

		public String code;
		public String message;

		public CancelException(String code, String message) {
			this.code = code;
			this.message = message;
		}
	}

}
