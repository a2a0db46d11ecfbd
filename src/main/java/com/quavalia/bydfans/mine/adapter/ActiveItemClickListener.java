/*
 * Handles a tap on a collected activity's front view. With no overlay open, it cancels any
 * leftover overlay animations, sets the share type and opens the activity detail page, passing the
 * activity's tid under the intent_key_id string. With an overlay open, it passes the tap to
 * resetItem instead of navigating.
 */
package com.quavalia.bydfans.mine.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.activity.active.ActDetailActivity;
import com.quavalia.bydfans.dicar.model.ActivityBean;
import com.quavalia.bydfans.dicar.view.SharePostView;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.AnimationHelper;

class ActiveItemClickListener implements View.OnClickListener {
  final ActiveCollectAdapter owner;
  final ActivityBean activity;
  final ViewHolder holder;

  ActiveItemClickListener(final ActiveCollectAdapter owner,
      final ActivityBean activity, final ViewHolder holder) {
    this.owner = owner;
    this.activity = activity;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    if (!owner.itemOpened) {
      if (owner.scaleAnim != null) {
        AnimationHelper.cancelScale(owner.scaleAnim);
      }
      if (owner.translateAnim != null) {
        AnimationHelper.cancelTranslate(owner.translateAnim);
      }

      // shareType is a static value, so it is set before the detail page is started.
      SharePostView.shareType = 3;
      Bundle bundle = new Bundle();
      bundle.putString(
          owner.hostContext.getString(R.string.intent_key_id),
          activity.getTid());

      ActivityNavigator.startActivity(owner.hostContext, ActDetailActivity.class,
          bundle);
    }
    else {
      // Navigation is skipped while any row is expanded. A tap on the expanded row itself does
      // nothing, because resetItem skips that position.
      owner.resetItem(holder);
    }
  }
}
