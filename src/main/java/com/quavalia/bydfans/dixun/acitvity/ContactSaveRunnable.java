/*
 * Saves the activity's full allContacts list through ChatDataManager.saveContacts when run,
 * reading the field at run time rather than at construction.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.util.ChatDataManager;

class ContactSaveRunnable implements Runnable {
    final DiXunSendChatActivity activity;

    ContactSaveRunnable(DiXunSendChatActivity dixunsendchatactivity) {
        activity = dixunsendchatactivity;
    }

    @Override
    public void run() {
        new ChatDataManager().saveContacts(activity.allContacts);
    }
}
