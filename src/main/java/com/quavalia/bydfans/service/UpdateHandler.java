/*
 * Routes UpdateService messages on this handler's thread: 0 refreshes progress; 1 and 2 first
 * clear isDownloading so a later start can download again, then run finish or error handling.
 */
package com.quavalia.bydfans.service;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final UpdateService updateService;

	UpdateHandler(UpdateService updateService) {
		this.updateService = updateService;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			updateService.updateProgress();
			break;
		case 1:
			updateService.isDownloading = false;
			updateService.onDownloadFinished();
			break;
		case 2:
			updateService.isDownloading = false;
			updateService.onDownloadError();
			break;
		}
	}
}
