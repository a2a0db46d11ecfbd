/*
 * Downloads a chat media file from the backend into the video or audio directory. It then
 * broadcasts downloadfinish inside this app with the path it was given and whether the download
 * succeeded.
 */
package com.quavalia.bydfans.util;

import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.AppPaths;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.xmpp.manager.FileDownloader;

class VideoDownloadTask implements Runnable {
    final ChatMessageHandler owner;
    final String path;
    final String type;

    VideoDownloadTask(ChatMessageHandler owner, String path, String type) {
        this.owner = owner;
        this.path = path;
        this.type = type;
    }

    @Override
    public void run() {
        // 服务器地址
        String filePath = HttpHelper.backendUrl("http://cache.media-host.example" + path);
        // 本地路径
        String localFilePath = null;
        // Type 2 targets AppPaths.videoDir and type 4 targets AppPaths.audioDir. Any other type
        // passes a null local path to downloadFile, and a null type throws here.
        if (type.equals("2")) {
            localFilePath = AppPaths.videoDir;
        } else if (type.equals("4")) {
            localFilePath = AppPaths.audioDir;
        }
        FileDownloader fileDownloader = new FileDownloader();
        boolean result = fileDownloader.downloadFile(filePath, localFilePath);
        Intent intent = new Intent();
        // This extra holds the path as passed in, not the local file location.
        intent.putExtra("LocalParentPathVideo", path);
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_code),
                result);
        intent.setAction("com.quavalia.bydfans.service.ChatService.downloadfinish");
        intent.setPackage(TApplication.appContext.getPackageName());
        TApplication.appContext.sendBroadcast(intent);
    }
}
