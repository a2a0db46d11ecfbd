/*
 * Requests the next forum page when the list comes to rest with its last row visible. If noMore
 * and refreshing are both false, it clears replaceMode, shows the loading footer, maps the checked
 * sort radio button to an order key and calls loadPosts with that key. onScroll has an empty body.
 */
package com.quavalia.bydfans.dicar.view;

import android.view.View;
import android.widget.AbsListView;

import com.quavalia.bydfans.R;

class ForumScrollListener implements AbsListView.OnScrollListener {
    final DiCarForumView view;

    ForumScrollListener(DiCarForumView view) {
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (!this.view.noMore) {
            // lastVisiblePosition + 1 equals the count only when the final row is on screen, for
            // example position 19 of a 20-row list.
            if (view.getLastVisiblePosition() + 1 == view.getCount()) {
                // Nothing loads mid-scroll or while a
                // refresh runs.
                if (!this.view.refreshing && scrollState == SCROLL_STATE_IDLE) {
                    this.view.replaceMode = false;
                    this.view.footerView.setVisibility(View.VISIBLE);
                    this.view.footerText
                            .setText(R.string.pull_to_refresh_refreshing_label);
                    this.view.footerProgress.setVisibility(View.VISIBLE);
                    // Radio ids map to order keys: latest to lastpost, essence to digest, hot to
                    // dateline. Any other id keeps the previous orderBy.
                    switch (this.view.sortId) {
                        case R.id.radio_lastest:
                            this.view.orderBy = "lastpost";
                            break;
                        case R.id.radio_essence:
                            this.view.orderBy = "digest";
                            break;
                        case R.id.radio_hot:
                            this.view.orderBy = "dateline";
                            break;
                    }
                    this.view.loadPosts(this.view.orderBy);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }
}
