/*
 * Requests the next page of replies when the list comes to rest with its last row visible.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;
import android.widget.AbsListView;

import com.quavalia.bydfans.R;

class DiscussReplyScrollListener implements AbsListView.OnScrollListener {

  final DiscussReplyActivity activity;

  DiscussReplyScrollListener(DiscussReplyActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // refreshEnabled works as a busy flag: it is set to true before loadReplies, and no page is
    // requested while it is true. As DiscussReplyRequest sets it, hasMore false is the state that
    // permits loading.
    if (view.getLastVisiblePosition() + 1 == view.getCount() && !activity.refreshEnabled) {
      if (scrollState == SCROLL_STATE_IDLE) {
        if (!activity.hasMore) {
          // The pull list is set with the still-false value before refreshEnabled becomes true.
          activity.pullListView.setEnabled(activity.refreshEnabled);
          activity.refreshEnabled = true;
          activity.footerView.setVisibility(View.VISIBLE);
          activity.footerText.setText(R.string.pull_to_refresh_refreshing_label);
          activity.footerProgress.setVisibility(View.VISIBLE);
          activity.pageIndex += 1;
          activity.loadReplies();
        }
      }
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

  }

}
