/*
 * Main-thread handler for the member settings screen. Message 2 carries the MemberInfoBean loaded
 * by MemberInfoLoader. Its note name is stored on the activity and shown, or the unset hint is
 * shown when the name is null. Other message codes are ignored.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.xmpp.bean.MemberInfoBean;

class MemberInfoHandler extends Handler {

  final MemberInfoSetActivity activity;

  MemberInfoHandler(MemberInfoSetActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    switch (msg.what) {
      case 2:
        activity.noteName = ((MemberInfoBean) msg.obj).getNoteName();
        if (activity.noteName != null) {
          activity.markNameText.setText(activity.noteName);
        } else {
          activity.markNameText.setText(activity.getString(R.string.hint_unset));
        }
        break;
      default:
        break;
    }
  }
}
