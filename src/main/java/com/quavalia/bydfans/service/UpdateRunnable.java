/*
 * Worker-thread body: downloads the update APK, then calls the error handling directly whenever
 * progress did not reach 100.
 */
package com.quavalia.bydfans.service;

class UpdateRunnable implements Runnable {
	final UpdateService updateService;

	UpdateRunnable(UpdateService updateService) {
		this.updateService = updateService;
	}

	@Override
	public void run() {
		// 下载apk
		updateService.downloadApk(
				updateService.apkPath,
				updateService.apkFilePath);
		if (updateService.progress < 100.0) {
			updateService.onDownloadError();
		}
	}
}
