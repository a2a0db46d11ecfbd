/*
 * Handles a tap on an expanded row's overlay. It clears itemOpened, cancels the scale and slide
 * animations and hides the three stored overlay views. These are the same steps as collapseItem,
 * but without first checking that an overlay is open.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.util.AnimationHelper;

class ResetAnimationClickListener implements View.OnClickListener {
  final ActiveCollectAdapter owner;

  ResetAnimationClickListener(final ActiveCollectAdapter owner) {
    this.owner = owner;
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
  }
}
