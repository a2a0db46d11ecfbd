/*
 * Pool task behind ChatMessageHandler.updateGroupName. It stores newName for userId through
 * saveGroupPortrait, mirrors it into the open chat object when that object's username matches,
 * then broadcasts action "21".
 */
package com.quavalia.bydfans.util;

import android.content.Intent;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.xmpp.manager.ChatObjectStore;

class ContactRenameTask implements Runnable {

    final String userId;
    final String newName;
    final ChatMessageHandler owner;

    ContactRenameTask(ChatMessageHandler chatMessageHandler, String userId, String newName) {
        this.owner = chatMessageHandler;
        this.userId = userId;
        this.newName = newName;
    }

    @Override
    public void run() {
        ChatDataManager manager = new ChatDataManager();
        manager.saveGroupPortrait(userId, newName);

        // The in-memory chat object is changed and persisted only on a match, so other chats keep
        // their stored value.
        if (TApplication.chatObject != null
                && userId.equals(TApplication.chatObject.getChatObjectUsername())) {
            TApplication.chatObject.setPortrait(newName);
            ChatObjectStore.saveChatObject(TApplication.chatObject);
        }

        Intent intent1 = new Intent();
        intent1.setAction("21");
        TApplication.appContext.sendBroadcast(intent1);

    }
}
