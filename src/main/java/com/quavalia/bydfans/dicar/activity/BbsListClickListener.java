/*
 * View click listener that keeps a reference to the BBSListActivity it was built for; a click
 * takes no action.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

class BbsListClickListener implements View.OnClickListener {

    final BBSListActivity activity;

    BbsListClickListener(BBSListActivity bBSListActivity) {
        activity = bBSListActivity;
    }

    @Override
    public void onClick(View paramView) {
    }
}
