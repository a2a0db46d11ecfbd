/*
 * Calls the sync service's syncContacts on this handler's thread when a message with what 0
 * arrives; any other message code is ignored.
 */
package com.quavalia.bydfans.service;

import android.os.Handler;
import android.os.Message;

class ContacterSyncHandler extends Handler {
	final ContacterSyncService contacterSyncService;

	ContacterSyncHandler(ContacterSyncService contacterSyncService) {
		this.contacterSyncService = contacterSyncService;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			contacterSyncService.syncContacts();
			break;
		default:
			break;
		}
	}
}
