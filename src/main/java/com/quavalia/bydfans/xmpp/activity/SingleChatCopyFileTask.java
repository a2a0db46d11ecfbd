/*
 * Copies the file at path into AppPaths.fileDir under its own name, so a source named photo.jpg
 * becomes fileDir + "photo.jpg". The copy result is not checked.
 */
package com.quavalia.bydfans.xmpp.activity;

import java.io.File;

import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.util.FileUtils;

/**
 * XMPP聊天界面拷贝文件任务类
 */
class SingleChatCopyFileTask implements Runnable {
	final ChatActivity activity;
	final String path;

	SingleChatCopyFileTask(ChatActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		File source = new File(path);
		String destPath = AppPaths.fileDir + source.getName();
		File dest = new File(destPath);
		FileUtils.copyFile(source, dest);
	}
}
