/*
 * Forwards a pull-down refresh to the owning chat activity, reloading answers only while the
 * activity's static chatMode is 2; pull-up does nothing.
 */
package com.quavalia.bydfans.dicar.activity.question;

import com.quavalia.bydfans.view.pullview.PullToRefreshBase;

class DiCarDetailChatRefreshListener implements PullToRefreshBase.OnRefreshListener {

    final DiCarDetailChatActivity activity;

    DiCarDetailChatRefreshListener(DiCarDetailChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullToDownRefresh() {
        if (DiCarDetailChatActivity.chatMode == 2) {
            activity.loadAnswers();
        }
    }

    @Override
    public void onPullToUpRefresh() {

    }
}
