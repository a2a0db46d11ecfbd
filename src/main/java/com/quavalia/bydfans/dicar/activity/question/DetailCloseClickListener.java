/*
 * Close button for the question detail screen. It hides the soft keyboard, finishes the activity
 * with the exit animation pair, then sends the not.reflush broadcast action.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Intent;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.KeyboardUtil;

class DetailCloseClickListener implements View.OnClickListener {
  final DiCarQADetailActivity activity;

  DetailCloseClickListener(DiCarQADetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    KeyboardUtil.toggleSoftInput(false, activity);
    activity.finish();
    // overridePendingTransition is called right after finish() so the exit animation pair applies
    // to this closing transition.
    activity.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
    Intent intent = new Intent("com.quavalia.bydfans.dicar.activity.DiCarFragment.not.reflush.action");
    activity.sendBroadcast(intent);
  }
}
