/*
 * Applies friend data from background work to the contact screen. Message 1 sorts the friends and
 * fills the shared TApplication list, the view's full list, the display list and a snapshot of
 * that display. Message 2 caches the request count, shows it and broadcasts it.
 */
package com.quavalia.bydfans.dixun.view;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.xmpp.manager.ContactComparator;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 1: the friends read from the local store (none: they are fetched from the server); 2: the
 * number of unread friend requests, shown on the "new friends" row and sent to the tab badge.
 */
class FriendContentHandler extends Handler {
    final DiXunFriendContentView view;

    FriendContentHandler(DiXunFriendContentView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                ArrayList<ContactBean> friends = (ArrayList<ContactBean>) msg.obj;
                // Sorted once before copying, so every list below shares ContactComparator's
                // order.
                Collections.sort(friends, new ContactComparator());
                TApplication.dixunContacts.clear();
                TApplication.dixunContacts.addAll(friends);
                view.contactList.clear();
                view.contactList.addAll(friends);
                // Display order is the new-friends row, the group-chat row, then friends; e.g. 3
                // friends give 5 rows.
                view.displayList.clear();
                view.displayList.add(view.newFriendItem);
                view.displayList.add(view.groupChatItem);
                view.displayList.addAll(friends);
                // FriendSearchWatcher copies this snapshot back when the search box is emptied,
                // fixed rows included.
                view.lastContactList.clear();
                view.lastContactList.addAll(view.displayList);
                view.refreshAdapter();
                view.listView.onRefreshComplete();
                // The two fixed rows are already shown when an empty result starts getContactList.
                if (friends.isEmpty()) {
                    view.getContactList();
                }
                break;
            case 2:
                view.pendingCount = (Integer) msg.obj;
                // The adapter gets the count for the new-friends row before the tab broadcast
                // carries the same number.
                view.adapter.setUnreadCount(view.pendingCount);
                view.adapter.notifyDataSetChanged();
                Intent intent = new Intent("com.quavalia.bydfans.messagetab.newmessagefriend");
                intent.putExtra(view.context.getString(R.string.intent_not_read_num_friend), view.pendingCount);
                view.context.sendBroadcast(intent);
                break;
            default:
                break;
        }
    }
}
