/*
 * Opens InformationListActivity on tap without passing extras or reading any state from the live
 * show screen.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;

import com.quavalia.bydfans.util.ActivityNavigator;

class ShowInfoInformationClickListener implements View.OnClickListener {
    final LiveShowInfoActivity activity;

    ShowInfoInformationClickListener(LiveShowInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.startActivity(this.activity, InformationListActivity.class);
    }
}
