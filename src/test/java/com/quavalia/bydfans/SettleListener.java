package com.quavalia.bydfans;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire's run listener (see the pom): when a test ends, waits (up to 5 s each) until the app's
 * task executors that TestSupport named hold no task, so that no request of one test writes the
 * store or posts to the main thread while the next test starts.
 */
public class SettleListener extends RunListener {
    static final String EXECUTORS = "bydfans.test.executors";

    @Override
    public void testFinished(Description description) throws InterruptedException {
        Object[] executors = (Object[]) System.getProperties().get(EXECUTORS);
        for (int i = 0; executors != null && i < executors.length; i++) {
            ThreadPoolExecutor pool = (ThreadPoolExecutor) executors[i];
            long end = System.currentTimeMillis() + 5000;
            while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
                Thread.sleep(20);
            }
        }
    }
}
