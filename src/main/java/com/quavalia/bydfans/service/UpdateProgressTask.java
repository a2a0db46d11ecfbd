/*
 * Polls update progress once a second: while progress is below 100 it posts message 0 and
 * reschedules the service's shared progressTask.
 */
package com.quavalia.bydfans.service;

import com.quavalia.bydfans.util.MessageSender;

class UpdateProgressTask implements Runnable {
	final UpdateService updateService;

	UpdateProgressTask(UpdateService updateService) {
		this.updateService = updateService;
	}

	@Override
	public void run() {

		if (updateService.progress < 100.0) {
			MessageSender.sendMessage(updateService.handler, 0);
			updateService.handler.postDelayed(updateService.progressTask, 1000);
		}
	}
}
