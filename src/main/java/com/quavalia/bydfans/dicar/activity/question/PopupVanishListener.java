/*
 * Runs when the share view vanishes. It dismisses the popup and, when SharePostView.shareType is
 * 3, broadcasts the question id to refresh the collect list. It then closes the detail screen with
 * the exit animations.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.callback.VanishListener;
import com.quavalia.bydfans.dicar.view.SharePostView;

class PopupVanishListener implements VanishListener {
  final DiCarQADetailActivity activity;

  PopupVanishListener(DiCarQADetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onVanis() {
    activity.popupWindow.dismiss();
    // shareType is a static field on SharePostView, so its value comes from the last share action
    // anywhere in the app, not from this popup alone.
    if (SharePostView.shareType == 3) {
      Intent intent = new Intent("com.quavalia.bydfans.mine.adapter.MineCollectQAAdapter.reflush.list");
      intent.putExtra(activity.getString(R.string.intent_key_id), activity.questionInfo.getId());
      activity.sendBroadcast(intent);
      activity.finish();
      activity.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
    }
  }
}
