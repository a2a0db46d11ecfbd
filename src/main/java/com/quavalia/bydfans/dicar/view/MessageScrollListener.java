/*
 * Loads the next page of the message list when scrolling stops with the last row visible. Nothing
 * happens while a load is running or once noMore is set.
 */
package com.quavalia.bydfans.dicar.view;

import android.view.View;
import android.widget.AbsListView;

import com.quavalia.bydfans.R;

class MessageScrollListener implements AbsListView.OnScrollListener {
    final DiCarMessageView view;

    MessageScrollListener(DiCarMessageView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if (view.getLastVisiblePosition() + 1 == view.getCount()) {
            if (!this.view.loading && scrollState == SCROLL_STATE_IDLE) {
                if (!this.view.noMore) {
                    this.view.footerView.setVisibility(View.VISIBLE);
                    this.view.footerText
                            .setText(R.string.pull_to_refresh_refreshing_label);
                    this.view.footerProgress.setVisibility(View.VISIBLE);
                    // The keyword is the selected channel's catid as a string; for example catid
                    // 12 yields "12". The first entry, whose catname ends with 全部, yields "".
                    int channelId = this.view.channels.get(this.view.selectedIndex)
                            .getCatid();
                    String keyword = this.view.channels.get(this.view.selectedIndex)
                            .getCatname().endsWith("全部") ? ""
                            : (channelId + "");
                    this.view.loadData(keyword, 3);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }
}
