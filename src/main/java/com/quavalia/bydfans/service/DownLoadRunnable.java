/*
 * Worker-thread body: runs the blocking download, then calls the error handling directly if
 * progress did not reach 100.
 */
package com.quavalia.bydfans.service;

class DownLoadRunnable implements Runnable {
	final DownLoadService downloadService;

	DownLoadRunnable(DownLoadService downloadService) {
		this.downloadService = downloadService;
	}

	@Override
	public void run() {
		// 下载apk
		downloadService.downloadApk(downloadService.apkPath,
				downloadService.apkFilePath);
		if (downloadService.progress < 100.0) {
			downloadService.onDownloadError();
		}
	}
}
