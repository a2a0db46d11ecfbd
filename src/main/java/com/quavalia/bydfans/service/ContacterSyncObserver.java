/*
 * Debounces content changes for the contact sync: each change drops any pending what-0 message and
 * schedules a new one one second later.
 */
package com.quavalia.bydfans.service;

import android.database.ContentObserver;
import android.os.Handler;

import com.quavalia.bydfans.util.LogUtil;

class ContacterSyncObserver extends ContentObserver {
	final ContacterSyncService contacterSyncService;

	ContacterSyncObserver(final ContacterSyncService contacterSyncService,
			Handler handler) {
		super(handler);
		this.contacterSyncService = contacterSyncService;
	}

	@Override
	public void onChange(boolean selfChange) {
		LogUtil.debug("Any.ONE.ContacterSyncServiceCatact");
		// Removing first means a burst of changes within a second produces a single syncContacts
		// call.
		this.contacterSyncService.handler.removeMessages(0);
		this.contacterSyncService.handler.sendEmptyMessageDelayed(0, 1000);
	}
}
