/*
 * Background job that looks up member info by the member's getDixunNum value. It posts the result
 * to the activity's handler as message 2, which MemberInfoHandler displays.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

class MemberInfoLoader implements Runnable {

  final MemberInfoSetActivity activity;

  MemberInfoLoader(MemberInfoSetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    MessageSender.sendMessage(activity.handler, 2,
        new ChatDataManager().getMemberInfo(activity.memberInfo.getDixunNum()));
  }

}
