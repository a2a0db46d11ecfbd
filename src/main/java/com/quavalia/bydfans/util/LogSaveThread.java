/*
 * Shows a long toast naming the saved crash log path from a new thread. It prepares a Looper first
 * because Toast needs one on its thread, and loop() then keeps that thread running.
 */
package com.quavalia.bydfans.util;

import android.os.Looper;
import android.widget.Toast;

class LogSaveThread extends Thread {
	final CrashHandler crashHandler;
	final String logPath;
	
	LogSaveThread(CrashHandler crashHandler, String logPath) {
		super();
		this.crashHandler = crashHandler;
		this.logPath = logPath;
	}

	@Override
	public void run() {
		Looper.prepare();
		Toast.makeText(crashHandler.context, "很抱歉,程序出现异常,错误日志已保存到：" + logPath, Toast.LENGTH_LONG).show();
		Looper.loop();
	}
}
