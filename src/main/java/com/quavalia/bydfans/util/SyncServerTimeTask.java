package com.quavalia.bydfans.util;

import com.quavalia.bydfans.configs.TApplication;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Reads the server's clock from the Date header of the backend's answer and sets
 * TApplication.serverTime and serverTimeOffset (server minus local, in ms).
 */
class SyncServerTimeTask implements Runnable {
    static final String PATH = "/router/rest";

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(HttpHelper.backendUrl(PATH)).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            long before = System.currentTimeMillis();
            connection.getResponseCode();
            long serverTime = connection.getDate();
            if (serverTime > 0) {
                // The header has whole seconds; the midpoint of the request stands for "now".
                long local = (before + System.currentTimeMillis()) / 2;
                TApplication.serverTime = serverTime;
                TApplication.serverTimeOffset = serverTime - local;
            }
        } catch (IOException e) {
            LogUtil.error(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
