/*
 * Downloads an app update APK in the background with a progress notification, then offers it for
 * install or reports failure, and finally adjusts app-wide update state. The flow matches
 * DownLoadService: extras become file paths, a worker thread runs downloadApk, a one-second poller
 * measures the temp file, and handler messages 1 and 2 carry the outcome. An isDownloading flag
 * keeps a repeated start from launching a second worker. After finishing or failing, an update
 * whose type is "1" ends the process; any other type clears the stored version info and sets
 * updateChecked.
 */
package com.quavalia.bydfans.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.RemoteViews;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.FileUtils;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.configs.TApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateService extends Service {
	private NotificationManager notificationManager;
	private Notification notification;
	private Float apkSize;

	double progress = 0.0;
	/**
	 * Set on the main thread by startDownload and cleared by UpdateHandler on messages 1 and 2.
	 */
	boolean isDownloading = false;

	String apkPath;
	String apkFilePath;
	private String tempFilePath;

	final Handler handler = new UpdateHandler(this);
	final Runnable progressTask = new UpdateProgressTask(this);

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initNotification();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// A null intent is ignored, leaving only the notification posted by onCreate.
		if (intent == null) {
			return;
		}
		apkSize = Float.parseFloat(intent.getExtras().getString(
				getString(R.string.intent_key_apksize)));
		apkPath = intent.getExtras().getString(
				getString(R.string.intent_key_apkpath));
		// Example: apkPath ending in /files/app-3.apk gives apkFilePath DOWNLOAD_DIR + "app-3.apk"
		// and tempFilePath DOWNLOAD_DIR + "app-3.temp".
		apkFilePath = TApplication.DOWNLOAD_DIR
				+ apkPath.substring(apkPath.lastIndexOf("/") + 1);
		tempFilePath = apkFilePath.replace(".apk", ".temp");
		// A start during a running download still overwrites the size and paths read by the
		// poller, but launches no second thread.
		if (!this.isDownloading) {
			startDownload();
		}
	}

	final void updateProgress() {
		// Example: 5,242,880 bytes on disk of a 10,485,760 apkSize gives 50.0, shown as 50%.
		progress = (new File(tempFilePath).length() / apkSize) * 100;
		notification.contentView.setTextViewText(
				R.id.view_download_txt_title,
				getString(R.string.process_download_wait) + (int) progress
						+ "%");
		notification.contentView.setProgressBar(R.id.view_download_progress,
				100, (int) progress, false);
		// This id differs from the one DownLoadService uses, so both notifications can be shown at
		// once.
		notificationManager.notify(1990052301, notification);
	}

	private void initNotification() {
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(), PendingIntent.FLAG_IMMUTABLE);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		// Above API 20 a white status-bar icon is used; older versions keep the regular icon.
		if(Build.VERSION.SDK_INT>20){
			notification.icon = R.drawable.icon_5_white;
		} else {
			notification.icon = R.drawable.icon;
		}
		
		notification.tickerText = this
				.getString(R.string.process_download_wait);
		notification.when = System.currentTimeMillis();

		notification.contentView = new RemoteViews(getPackageName(),
				R.layout.view_download_notify);
		notification.contentView
				.setTextViewText(R.id.view_download_txt_title,
						getString(R.string.process_download_wait) + progress
								+ "%");
		notification.contentView.setProgressBar(R.id.view_download_progress,
				100, (int) progress, true);
		notification.contentIntent = contentIntent;
		// The entry can't be dismissed while downloading; finish and error switch it to
		// auto-cancel.
		notification.flags = Notification.FLAG_NO_CLEAR;
		notificationManager.notify(1990052301, notification);
	}

	private void startDownload() {
		// Set before the thread starts; both steps run on the main thread, so a later onStart sees
		// the flag.
		this.isDownloading = true;
		handler.postDelayed(progressTask, 1000);
		new Thread(new UpdateRunnable(this)).start();
	}

	public void downloadApk(String path, String create_path) {
		File file = new File(tempFilePath);
		OutputStream outputStream = null;
		// Held outside the try so the finally block can release them on every path.
		HttpURLConnection connection = null;
		InputStream inputStream = null;

		if (!new File(TApplication.DOWNLOAD_DIR).exists()) {
			new File(TApplication.DOWNLOAD_DIR).mkdirs();
		}

		// A finished .apk from an earlier run skips the fetch. Otherwise the download directory is
		// emptied so polled sizes start at zero.
		if (new File(create_path).exists()) {
			MessageSender.sendMessage(handler, 1);
			progress = 100.0;
			return;
		} else {
			for (File f : new File(TApplication.DOWNLOAD_DIR).listFiles()) {
				f.delete();
			}
		}

		try {

			URL url = new URL(path);
			connection = (HttpURLConnection) url
					.openConnection();

			connection.setRequestMethod("GET");
			connection.setDoInput(true);
			connection.connect();
			// Only a 200 response is streamed; other codes report failure without creating the
			// temp file.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				inputStream = connection.getInputStream();
				file.createNewFile();
				outputStream = new FileOutputStream(file);
				byte[] bytes = new byte[1024];
				int _size = 0;
				while ((_size = inputStream.read(bytes)) != -1) {
					outputStream.write(bytes, 0, _size);
				}
				outputStream.flush();
				// Reaching 100 before the rename and message 1 stops the poller and makes
				// UpdateRunnable skip its error call.
				progress = 100.0;
				file.renameTo(new File(create_path));
				MessageSender.sendMessage(handler, 1);
			} else {
				MessageSender.sendMessage(handler, 2);
				outputStream = null;
			}

		} catch (MalformedURLException e) {
			MessageSender.sendMessage(handler, 2);
		} catch (IOException e) {
			MessageSender.sendMessage(handler, 2);
		} finally {
			// Output, input and connection are released in separate guarded steps, so a failure
			// closing one still lets the others close.
			try {
				outputStream.close();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException exception) {
				exception.printStackTrace();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Runs on the handler thread after message 1: cancels queued polls, swaps the bar for a
	 * message line, sets the install intent, posts the notification and stops the service.
	 */
	final void onDownloadFinished() {
		this.progress = 100.0;
		this.handler.removeCallbacks(progressTask);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.contentView
				.setViewVisibility(R.id.view_download_txt_msg, View.VISIBLE);
		notification.contentView.setViewVisibility(
				R.id.view_download_progress, View.GONE);
		setInstallIntent(this.apkFilePath);
		notification.contentView.setTextViewText(
				R.id.view_download_txt_title,
				getString(R.string.hint_download_finish));
		notification.contentView.setTextViewText(
				R.id.view_download_txt_msg,
				getString(R.string.hint_download_finish_install));
		notificationManager.notify(1990052301, notification);

		stopService(new Intent("com.quavalia.bydfans.service.UpdateService")
				.setPackage("com.quavalia.bydfans"));
		// Type "1" ends this process right after stopping the service; any other type clears
		// versionInfo and sets updateChecked. Nothing changes when versionInfo is null.
		if (TApplication.versionInfo != null) {
			if ("1".equals(TApplication.versionInfo.getType()))
				android.os.Process.killProcess(android.os.Process.myPid());
			else {
				TApplication.versionInfo = null;
				TApplication.updateChecked = true;
			}
		}
	}

	/**
	 * Synchronized on the service, so the worker-thread call from UpdateRunnable and the
	 * handler-thread call from message 2 run one after the other, not interleaved.
	 */
	final synchronized void onDownloadError() {
		this.handler.removeCallbacks(progressTask);
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.contentView
				.setViewVisibility(R.id.view_download_txt_msg, View.VISIBLE);
		notification.contentView.setViewVisibility(
				R.id.view_download_progress, View.GONE);
		notification.contentView.setTextViewText(
				R.id.view_download_txt_title,
				getString(R.string.hint_download_error));
		notification.contentView.setTextViewText(
				R.id.view_download_txt_msg,
				getString(R.string.hint_download_error_check));
		notificationManager.notify(1990052301, notification);
		stopService(new Intent("com.quavalia.bydfans.service.UpdateService")
				.setPackage("com.quavalia.bydfans"));
		// may run twice (handler and download thread), so the update info can already be cleared
		if (TApplication.versionInfo != null) {
			if ("1".equals(TApplication.versionInfo.getType())) {
				android.os.Process.killProcess(android.os.Process.myPid());
			} else {
				TApplication.versionInfo = null;
				TApplication.updateChecked = true;
			}
		}
	}

	/**
	 * Builds a view intent for the APK with the package-archive type, using a FileProvider content
	 * URI from API 24 and a file URI before. The intent is used only if the file exists.
	 */
	private void setInstallIntent(String filename) {
		PendingIntent contentIntent;
		File file = new File(filename);
		if (file.exists()) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(Build.VERSION.SDK_INT >= 24
					? FileProvider.getUriForFile(this, "com.quavalia.bydfans.fileprovider", file)
					: Uri.fromFile(file),
					"application/vnd.android.package-archive");
			contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			notification.contentIntent = contentIntent;
		}
	}
}
