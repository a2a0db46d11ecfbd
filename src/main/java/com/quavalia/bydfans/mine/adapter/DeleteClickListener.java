/*
 * Delete button of an expanded activity row. It first closes the overlay with the same steps as
 * the other collapse paths, clearing itemOpened, cancelling both animations and hiding the overlay
 * views. Then it starts the uncollect request for the bound activity.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.dicar.model.ActivityBean;
import com.quavalia.bydfans.util.AnimationHelper;

/** 条目删除按钮点击事件 */
class DeleteClickListener implements View.OnClickListener {
  final ActiveCollectAdapter owner;
  final ActivityBean activity;

  DeleteClickListener(final ActiveCollectAdapter owner,
      final ActivityBean activity) {
    this.owner = owner;
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    owner.itemOpened = false;
    if (owner.scaleAnim != null) {
      AnimationHelper.cancelScale(owner.scaleAnim);
    }

    if (owner.translateAnim != null) {
      AnimationHelper.cancelTranslate(owner.translateAnim);
    }

    if (owner.frontView != null) {
      owner.frontView.setVisibility(View.GONE);
    }

    if (owner.aniView != null) {
      owner.aniView.setVisibility(View.GONE);
    }

    if (owner.deleteView != null) {
      owner.deleteView.setVisibility(View.GONE);
    }

    // The overlay is already closed here, so it is not left on screen while the request runs.
    owner.uncollect(activity);
  }
}
