/*
 * Hands the banner list from HomeInfoRequest.onSuccess to ChatDataManager.saveList on a
 * ThreadPoolHelper thread, keeping the save off the UI thread.
 */
package com.quavalia.bydfans.home.fragment;

import com.quavalia.bydfans.util.ChatDataManager;

import java.util.ArrayList;

class CacheSaveTask implements Runnable {
    final HomeInfoRequest owner;
    final ArrayList list;

    CacheSaveTask(HomeInfoRequest owner, ArrayList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        ChatDataManager.saveList(list);
    }
}
