/*
 * Pool task queued by ChatMessageHandler.handleNewContact that inserts the given ContactBean
 * through a new ChatDataManager, off the caller's thread.
 */
package com.quavalia.bydfans.util;

import com.quavalia.bydfans.dixun.bean.ContactBean;

class ContactSaveTask implements Runnable {

    final ContactBean contactBean;
    final ChatMessageHandler owner;

    ContactSaveTask(ChatMessageHandler chatMessageHandler, ContactBean contactBean) {
        this.owner = chatMessageHandler;
        this.contactBean = contactBean;
    }

    @Override
    public void run() {
        ChatDataManager manager = new ChatDataManager();
        manager.insertContact(contactBean);
    }
}
