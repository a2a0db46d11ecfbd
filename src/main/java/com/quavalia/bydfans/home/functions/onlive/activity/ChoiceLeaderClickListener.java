/*
 * Click handler on LiveUserChatListActivity that opens LiveChoiceLeaderActivity. It passes no
 * bundle and ignores which view was clicked.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;

import com.quavalia.bydfans.util.ActivityNavigator;

class ChoiceLeaderClickListener implements View.OnClickListener {
    final LiveUserChatListActivity activity;

    ChoiceLeaderClickListener(LiveUserChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.startActivity(activity, LiveChoiceLeaderActivity.class);
    }
}
