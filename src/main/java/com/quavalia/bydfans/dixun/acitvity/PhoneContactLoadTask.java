/*
 * Cancellable task that loads device contacts through ContactLoader, then posts message 15.
 * PhoneContactHandler reacts by dismissing the loading dialog, ending the refresh and rebuilding
 * the adapter.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.util.CancelUtil;
import com.quavalia.bydfans.util.ContactLoader;
import com.quavalia.bydfans.util.MessageSender;

class PhoneContactLoadTask extends CancelUtil.CancellableTask {

    final PhoneContactActivity activity;

    PhoneContactLoadTask(PhoneContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        new ContactLoader().loadContacts();
        MessageSender.sendMessage(activity.handler, 15);
    }
}
