/*
 * Background job that writes a remark for the member's JID into local chat data through
 * ChatDataManager. It touches no views.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.util.ChatDataManager;

class FriendRemarkRunnable implements Runnable {

  final MemberInfoSetActivity activity;
  final String remark;

  FriendRemarkRunnable(MemberInfoSetActivity activity, String remark){
    this.activity = activity;
    this.remark = remark;
  }

  @Override
  public void run() {
    new ChatDataManager().updateRemark(activity.memberInfo.getJid(), remark);
  }
}
