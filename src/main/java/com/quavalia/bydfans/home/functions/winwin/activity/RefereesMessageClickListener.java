/*
 * Opens WinwinMessageActivity from RefereesActivity on click, with no extras and without waiting
 * for a result.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.view.View;

import com.quavalia.bydfans.util.ActivityNavigator;

class RefereesMessageClickListener implements View.OnClickListener {

    final RefereesActivity activity;

    RefereesMessageClickListener(RefereesActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startActivity(activity, WinwinMessageActivity.class);
    }
}
