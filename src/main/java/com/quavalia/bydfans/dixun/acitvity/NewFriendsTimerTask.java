/*
 * Cancellable task that first schedules message 15 on the activity's handler four seconds ahead,
 * then loads contacts. Message 15 later closes the loading dialog and reloads from the server.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.util.ContactLoader;
import com.quavalia.bydfans.util.MessageSender;

class NewFriendsTimerTask extends com.quavalia.bydfans.util.CancelUtil.CancellableTask {

  final NewFriendsActivity activity;

  NewFriendsTimerTask(NewFriendsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    super.run();
    MessageSender.sendMessageDelayed(activity.handler, 15, 4000L);
    new ContactLoader().loadContacts();
  }
}
