package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;
import android.widget.AbsListView;

class NearByScrollListener implements AbsListView.OnScrollListener {

  final NearByPeopleActivity activity;

  NearByScrollListener(NearByPeopleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // When the list stops with its last row visible, the footer shows and a new thread fetches a
    // page. Each such stop starts a thread.
    if (view.getLastVisiblePosition() + 1 == view.getCount()) {
      if (scrollState == SCROLL_STATE_IDLE) {
        activity.footerView.setVisibility(View.VISIBLE);

        new NearByLoadThread(this).start();
      }
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

  }

}
