/*
 * Process-wide singleton that reports whether a key was requested recently.
 */
package com.quavalia.bydfans.util;

import android.util.SparseArray;

public class Throttle {
    public static Integer defaultKey = 1;
    private int intervalMillis = 1000;

	private static Throttle instance = new Throttle();
    private SparseArray<Long> lastRequestTimes = new SparseArray<Long>();

	public static Throttle getInstance(){
		return instance;
	}

    /**
     * A hit does not refresh the stored time. A miss clears every key and records now, so only the
     * latest key is tracked: with interval 1000, calls at 0, 500 and 1500 give false, true, false.
     */
    public boolean isRecentRequest(Integer key, int interval) {

        Long lastRequest = lastRequestTimes.get(key);
		Long now = System.currentTimeMillis();
        if (lastRequest != null && now - lastRequest <= interval) {
            return true;
        } else {
        	lastRequestTimes.clear();
			lastRequestTimes.put(key, now);
            return false;
        }
    }

	private Throttle(){}
}
