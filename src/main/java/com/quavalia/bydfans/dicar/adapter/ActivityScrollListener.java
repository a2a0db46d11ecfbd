/*
 * Reacts to scroll state changes of ActivityListAdapter's list in two ways. It sends the load-more
 * broadcast chosen by the adapter's listType whenever the list comes to rest with its last item
 * showing. It also pauses or resumes the adapter's image loader. It works with
 * ActivityTouchListener through the adapter's scrolling and touching flags, so images resume only
 * when no finger is down and the list is still.
 */
package com.quavalia.bydfans.dicar.adapter;

import android.content.Intent;
import android.widget.AbsListView;

class ActivityScrollListener implements AbsListView.OnScrollListener {
    final ActivityListAdapter owner;
    ActivityScrollListener(ActivityListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // For example, with a count of 20 and position 19 last visible, the sum is 20 and a
        // broadcast goes out. It is sent again each time the list settles at the bottom.
        if (view.getLastVisiblePosition() + 1 == view.getCount()
                && scrollState == SCROLL_STATE_IDLE) {
            // 刷新
            switch (this.owner.listType) {
                case 1:
                    this.owner.context.sendBroadcast(new Intent("com.quavalia.bydfans.dicar.view.DiCarActivityView.reflush.list.more"));
                    break;
                case 2:
                    this.owner.context.sendBroadcast(new Intent("com.quavalia.bydfans.home.functions.stores.activity.StoresActsActivity.reflush.list.more.car"));
                    break;
                case 3:
                    this.owner.context.sendBroadcast(new Intent("com.quavalia.bydfans.mine.activity.active.MineActActivity.reflush.list.more.mine"));
                    break;
                case 4:
                    this.owner.context.sendBroadcast(new Intent("com.quavalia.bydfans.mine.activity.active.MineForRecentlyViewActivity.reflush.list.more.mine"));
                    break;
            }

        }
        switch (scrollState) {
            // 0, 1 and 2 are SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL and SCROLL_STATE_FLING.
            // Coming to rest resumes loading only if no finger is down; either moving state stops
            // it.
            case 0:
                this.owner.scrolling = false;
                if (!this.owner.touching) {
                    this.owner.refreshVisibleImages();
                    return;
                }
                return;
            case 1:
                this.owner.scrolling = true;
                this.owner.imageLoader.stop();
                return;
            case 2:
                this.owner.scrolling = true;
                this.owner.imageLoader.stop();
                return;
            default:
        }
    }
}
