package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;
import android.widget.AbsListView;

class NearByScrollListener implements AbsListView.OnScrollListener {

  final NearByPeopleActivity activity;

  private NearByLoadThread loadThread;

  NearByScrollListener(NearByPeopleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // When the list stops with its last row visible, the footer shows and a new thread fetches a
    // page. A stop starts a thread only when no earlier one is still running.
    if (view.getLastVisiblePosition() + 1 == view.getCount()) {
      if (scrollState == SCROLL_STATE_IDLE && (loadThread == null || !loadThread.isAlive())) {
        activity.footerView.setVisibility(View.VISIBLE);

        loadThread = new NearByLoadThread(this);
        loadThread.start();
      }
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

  }

}
