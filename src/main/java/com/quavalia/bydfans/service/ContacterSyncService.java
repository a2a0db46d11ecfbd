/*
 * Keeps the phone contacts loaded while the service runs. onCreate registers a content observer on
 * the contacts URI, passes the shared handler to that observer, and then loads the contacts once.
 * onDestroy unregisters the observer and clears queued what-0 messages from the handler.
 */
package com.quavalia.bydfans.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;

import com.quavalia.bydfans.util.ContactLoader;

/**
 * 通讯录同步：启动时读一次手机联系人，之后通讯录有变化时（1秒内合并为一次）重新读取
 */
public class ContacterSyncService extends Service {

    final Handler handler = new ContacterSyncHandler(this);
    private ContacterSyncObserver observer;

    @Override
    public void onCreate() {
        super.onCreate();
        observer = new ContacterSyncObserver(this, handler);
        // Passing true also watches the URIs beneath the contacts URI.
        getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, observer);
        syncContacts();
    }

    /**
     * 重新载入手机联系人到 TApplication.phoneContacts / phoneContactMap
     */
    void syncContacts() {
        new ContactLoader().loadContactsInBackground();
    }

    @Override
    public void onDestroy() {
        getContentResolver().unregisterContentObserver(observer);
        handler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service. It is only started and
        // stopped.
        return null;
    }
}
