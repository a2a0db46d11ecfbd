/*
 * Copies the file at sourcePath into AppPaths.tempDir under its own file name, on whichever thread
 * runs it.
 */
package com.quavalia.bydfans.xmpp.activity;

import java.io.File;

import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.util.FileUtils;

class CopyFileTask implements Runnable {

    final GroupChatActivity activity;
    final String sourcePath;

    CopyFileTask(GroupChatActivity activity, String sourcePath) {
        this.activity = activity;
        this.sourcePath = sourcePath;
    }

    @Override
    public void run() {
        File sourceFile = new File(this.sourcePath);
        // tempDir is joined by plain concatenation, so it must end with a separator; for example,
        // /x/pic.jpg becomes tempDir + pic.jpg.
        String targetPath = AppPaths.tempDir + sourceFile.getName();
        File targetFile = new File(targetPath);
        FileUtils.copyFile(sourceFile, targetFile);
    }
}
