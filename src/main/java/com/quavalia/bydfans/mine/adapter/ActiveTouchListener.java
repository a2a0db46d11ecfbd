/*
 * Tracks whether a finger is on the list and pairs with ActiveScrollListener. Pressing or moving
 * stops image loading. Lifting or cancelling reloads the visible images unless the list is still
 * scrolling, in which case the scroll listener reloads them at rest.
 */
package com.quavalia.bydfans.mine.adapter;

import android.view.MotionEvent;
import android.view.View;

class ActiveTouchListener implements View.OnTouchListener {
  final ActiveCollectAdapter owner;

  ActiveTouchListener(final ActiveCollectAdapter owner) {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
    // 按下
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
        owner.touching = true;
        owner.picLoader.stop();
        break;

      // 放下
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        owner.touching = false;
        if (!owner.scrolling) {
          owner.loadVisibleImages();
        }
        break;

      default:
        break;
    }

    // Returning false lets the list still handle the touch for scrolling and clicks.
    return false;
  }
}
