/*
 * Starts the post search after setting the static SearchPostsActivity.searchType from the
 * fragment's checkedId.
 */
package com.quavalia.bydfans.dicar.fragment;

import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dicar.activity.SearchPostsActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class SearchClickListener implements View.OnClickListener {
    final DiCarFragment fragment;

    SearchClickListener(DiCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Forum, message, activity and ask map to 1 to 4; any other id leaves searchType as the
        // last search set it.
        switch (fragment.checkedId) {
            case R.id.radio_forum:
                SearchPostsActivity.searchType = 1;
                break;
            case R.id.radio_message:
                SearchPostsActivity.searchType = 2;
                break;
            case R.id.radio_activity:
                SearchPostsActivity.searchType = 3;
                break;
            case R.id.radio_ask:
                SearchPostsActivity.searchType = 4;
                break;
        }
        ActivityNavigator.startActivity(fragment.getActivity(), SearchPostsActivity.class);
    }
}
