/*
 * Reruns the team query when the failure message in the empty view is clicked: it hides the empty
 * view and calls queryTeams on the activity held by the TeamQueryCallback that attached it.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final TeamQueryCallback callback;

    RetryClickListener(TeamQueryCallback teamquerycallback) {
        callback = teamquerycallback;
    }

    @Override
    public void onClick(View v) {
        callback.activity.emptyView.setVisibility(View.GONE);
        callback.activity.queryTeams();

    }
}
