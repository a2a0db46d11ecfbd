/*
 * Reloads contacts from ChatDataManager, sorts them with ContactComparator, copies them into
 * filteredContacts, then posts message 7. SendChatHandler responds to that message by dismissing
 * the loading dialog and calling loadCachedContacts.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;
import com.quavalia.bydfans.xmpp.manager.ContactComparator;

import java.util.Collections;

/**
 * 负责刷新联系人列表
 */
final class RefreshContactsRunnable implements Runnable {

    final DiXunSendChatActivity activity;

    RefreshContactsRunnable(DiXunSendChatActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.contacts.clear();
        this.activity.filteredContacts.clear();
        this.activity.contacts.addAll(new ChatDataManager().queryContacts());
        Collections.sort(this.activity.contacts, new ContactComparator());
        // filteredContacts is filled only after sorting, so it starts as the full list in the same
        // sorted order.
        this.activity.filteredContacts.addAll(this.activity.contacts);
        MessageSender.sendMessage(this.activity.handler, 7);
    }
}
