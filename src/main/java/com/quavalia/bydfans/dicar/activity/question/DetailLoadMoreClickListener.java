/*
 * Opens the page menu at the bottom of the clicked view, but only once pageIndex is 1 or more.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

class DetailLoadMoreClickListener implements View.OnClickListener {
  final DiCarQADetailActivity activity;

  DetailLoadMoreClickListener(DiCarQADetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View v) {
    if (activity.pageIndex >= 1) {
      activity.moreMenu.showAtBottom(v);
    }
  }
}
