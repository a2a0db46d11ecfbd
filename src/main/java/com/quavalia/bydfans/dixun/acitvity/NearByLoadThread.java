/*
 * Worker thread that clears loadFinished, fetches nearby friends for the activity's current
 * pageIndex, and posts the result as message 1 with arg1 set to 3.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.util.MessageSender;

class NearByLoadThread extends Thread {

  final NearByScrollListener parent;

  NearByLoadThread(NearByScrollListener parent) {
    this.parent = parent;
  }

  @Override
  public void run() {
    parent.activity.loadFinished = false;
    MessageSender.sendMessage(parent.activity.handler, 1, 3,
        parent.activity.dataManager.getAroundFriends(String.valueOf(parent.activity.pageIndex)));
  }
}
