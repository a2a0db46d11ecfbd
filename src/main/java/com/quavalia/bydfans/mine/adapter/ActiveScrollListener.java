/*
 * Reacts to scroll-state changes of the collected-activities list. When the list comes to rest
 * with its last row visible, it broadcasts a request for more data. It also keeps the adapter's
 * scrolling flag current. Any drag or fling stops the image loader, and a drag also collapses an
 * open overlay. Coming to rest reloads the visible images unless a finger is still down; in that
 * case ActiveTouchListener does the reload on release.
 */
package com.quavalia.bydfans.mine.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;

import com.quavalia.bydfans.util.AnimationHelper;

class ActiveScrollListener implements AbsListView.OnScrollListener {
  final ActiveCollectAdapter owner;

  ActiveScrollListener(final ActiveCollectAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    // When the last row is fully visible, the broadcast requests the next page.
    if ((view.getLastVisiblePosition() + 1) == view.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
      Intent intent = new Intent("com.quavalia.bydfans.mine.activity.active.MineForRecentlyViewActivity.reflush.list.more.mine");
      owner.hostContext.sendBroadcast(intent);
    }
    switch (scrollState) {
    // 没有滚动
      case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
        owner.scrolling = false;
        if (!owner.touching) {
          owner.loadVisibleImages();
        }
        break;

      // 开始滚动
      case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
        owner.scrolling = true;
        owner.picLoader.stop();

        // Only a drag, not a fling, closes the overlay; the steps are the same as collapseItem.
        if (owner.itemOpened) {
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
        break;

      // 正在滚动
      case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
        owner.scrolling = true;
        owner.picLoader.stop();
        break;
    }
  }

  /**
   * Positions reported during scrolling are not used.
   */
  @Override
  public void onScroll(AbsListView view, int firstVisibleItem,
      int visibleItemCount, int totalItemCount) {

  }
}
