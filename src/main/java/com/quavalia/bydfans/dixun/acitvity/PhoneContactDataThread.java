/*
 * Background thread that sends the globally held phone contacts and their map to
 * findFriendsByPhones. It posts the ResponseBean as message 24, which PhoneContactHandler hands to
 * onContactsLoaded.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.MessageSender;

class PhoneContactDataThread extends Thread {

    final PhoneContactActivity activity;

    PhoneContactDataThread(PhoneContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The network call blocks this thread, not the UI thread.
        ResponseBean response = new FriendRoomApi().findFriendsByPhones(TApplication.phoneContacts, TApplication.phoneContactMap);
        MessageSender.sendMessage(activity.handler, 24, response);
    }
}
