/*
 * Pages through contact search results. When scrolling stops with the last row in view, it shows
 * the footer and asks SearchContactActivity for the next page.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;
import android.widget.AbsListView;

import com.quavalia.bydfans.R;

class ContactScrollListener implements AbsListView.OnScrollListener {

    final SearchContactActivity activity;

    ContactScrollListener(SearchContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load the next page once the list rests on its last item
        if (view.getLastVisiblePosition() + 1 == view.getCount() && !activity.isLoading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !activity.hasMoreResults) {
            activity.footerView.setVisibility(View.VISIBLE);
            activity.footerText.setText(activity.getString(R.string.pull_to_refresh_refreshing_label));
            // isLoading is set before the request so that later idle events cannot start a second
            // request for the same page; ContactSearchRequest clears it. hasMoreResults being true
            // marks the last page, so loading stops there.
            activity.isLoading = true;
            // This asks for pageIndex + 1 with refresh false; pageIndex itself only advances once
            // that page arrives.
            activity.searchContacts(activity.searchEdit.getText().toString(), activity.pageIndex + 1, false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
