/*
 * Polls download progress once a second: while progress is below 100 it posts message 0 and
 * reschedules the service's shared progressTask.
 */
package com.quavalia.bydfans.service;

import com.quavalia.bydfans.util.MessageSender;

class DownLoadProgressTask implements Runnable {
	final DownLoadService downloadService;

	DownLoadProgressTask(DownLoadService downloadService) {
		this.downloadService = downloadService;
	}

	@Override
	public void run() {

		if (downloadService.progress < 100.0) {
			MessageSender.sendMessage(downloadService.handler, 0);
			downloadService.handler.postDelayed(downloadService.progressTask,
					1000);
		}
	}
}
