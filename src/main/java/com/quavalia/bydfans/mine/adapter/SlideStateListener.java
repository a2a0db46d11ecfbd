/*
 * Coordinates the sliding rows of a MineCollectAdapter. When a row opens, it is recorded as
 * openedSlide. When a different row starts sliding, the recorded row is closed.
 */
package com.quavalia.bydfans.mine.adapter;

import com.quavalia.bydfans.view.pullview.SlideLayoutView;

class SlideStateListener implements SlideLayoutView.SlideCallback {
  final MineCollectAdapter adapter;
  final SlideLayoutView slideView;

  SlideStateListener(MineCollectAdapter adapter, SlideLayoutView slideView) {
    this.adapter = adapter;
    this.slideView = slideView;
  }

  @Override
  public void onOpened() {
    adapter.openedSlide = slideView;
  }

  @Override
  public void onSlideStart() {
    // The identity check stops a row from closing itself when it is slid again.
    if (adapter.openedSlide != null && adapter.openedSlide != slideView) {
      adapter.openedSlide.close();
    }
  }
}
