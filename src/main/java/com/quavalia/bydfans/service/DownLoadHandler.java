/*
 * Routes messages to DownLoadService on this handler's thread: 0 refreshes progress, 1 runs the
 * finish handling, 2 runs the error handling; other codes do nothing.
 */
package com.quavalia.bydfans.service;

import android.os.Handler;
import android.os.Message;

class DownLoadHandler extends Handler {
	final DownLoadService downloadService;

	DownLoadHandler(DownLoadService downloadService) {
		this.downloadService = downloadService;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			downloadService.updateProgress();
			break;
		case 1:
			downloadService.onDownloadFinished();
			break;
		case 2:
			downloadService.onDownloadError();
			break;
		}
	}
}
