/*
 * Loads the next page of forum posts when the user scrolls the list to its last item and lets it
 * settle, showing a loading footer while the load runs.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;
import android.widget.AbsListView;

import com.quavalia.bydfans.R;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    
    final BBSListActivity activity;
    
    LoadMoreScrollListener(BBSListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Load the next page once the list has stopped at its last item
        if(!BBSListActivity.needReload &&(view.getLastVisiblePosition() + 1) == view.getCount() 
        		&& !activity.loading && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
        	BBSListActivity.needReload = false;
            // The footer shows the refreshing label and spinner, and the empty placeholder is
            // hidden so the list stays visible during the load.
            activity.footerView.setVisibility(View.VISIBLE);
            activity.footerText.setText(R.string.pull_to_refresh_refreshing_label);
            activity.footerProgress.setVisibility(View.VISIBLE);
            activity.emptyGroup.setVisibility(View.INVISIBLE);
            activity.listView.setVisibility(View.VISIBLE);
            // Asks for the page after the current one, so pageIndex 2 requests page 3; the loading
            // check above skips this while activity.loading is true.
            activity.loadPage(1, activity.pageIndex + 1);
        }
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
