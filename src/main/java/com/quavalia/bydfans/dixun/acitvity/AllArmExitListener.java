/*
 * On click, sends a broadcast with a fixed action, then finishes the owning activity and applies
 * the exit animations.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;

class AllArmExitListener implements View.OnClickListener {

  final AllArmActivity activity;

  AllArmExitListener(AllArmActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.sendBroadcast(new Intent("com.quavalia.bydfans.dixun.view.DiXunMessageContentView.exit_reflush_msg_unread_count"));
    activity.finish();
    // This must come right after finish to replace the default close animation.
    activity.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
  }
}
