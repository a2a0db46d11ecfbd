/*
 * Click handler on LiverMainActivity that opens ChoiceLiveListActivity with no extras, whichever
 * view was clicked.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;

import com.quavalia.bydfans.util.ActivityNavigator;

class ChoiceLiveClickListener implements View.OnClickListener {
    final LiverMainActivity activity;

    ChoiceLiveClickListener(LiverMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.startActivity(activity, ChoiceLiveListActivity.class);
    }
}
