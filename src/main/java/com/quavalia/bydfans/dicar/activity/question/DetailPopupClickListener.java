/*
 * Share-view click callback that dismisses the detail screen's popupWindow. The collect click
 * listener creates that popup, and popupWindow must be non-null when this runs.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

import com.quavalia.bydfans.dicar.view.SharePostView;

/**
 * 关闭分享弹窗
 */
class DetailPopupClickListener implements SharePostView.ShareClickListener {
  final DiCarQADetailActivity activity;

  DetailPopupClickListener(DiCarQADetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onclick(View view) {
    activity.popupWindow.dismiss();
  }
}
