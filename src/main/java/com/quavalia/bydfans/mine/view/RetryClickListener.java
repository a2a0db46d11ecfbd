/*
 * Hides the retry view and starts a refresh on the list for selectedType: recentlyListView for
 * types 1 and 2, collectListView for type 3.
 */
package com.quavalia.bydfans.mine.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final MineRecordView view;
    RetryClickListener(MineRecordView recordView) {
        view = recordView;
    }

    @Override
    public void onClick(View clickedView) {
        view.retryView.setVisibility(View.GONE);
        if (view.selectedType == 1) {
            view.recentlyListView.refresh();
        } else if (view.selectedType == 2) {
            view.recentlyListView.refresh();
        } else if (view.selectedType == 3) {
            view.collectListView.refresh();
        }
    }
}
