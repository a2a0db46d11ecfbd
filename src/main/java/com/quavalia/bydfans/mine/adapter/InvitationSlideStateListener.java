/*
 * Coordinates the sliding rows of an InvitationAdapter. When a row opens, its callback records
 * that row as openedSlide. When a different row starts sliding, the recorded row is closed.
 */
package com.quavalia.bydfans.mine.adapter;

import com.quavalia.bydfans.view.pullview.SlideLayoutView;

class InvitationSlideStateListener implements SlideLayoutView.SlideCallback {
  final InvitationAdapter adapter;
  final SlideLayoutView slideView;

  InvitationSlideStateListener(InvitationAdapter adapter,
      SlideLayoutView slideView) {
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
