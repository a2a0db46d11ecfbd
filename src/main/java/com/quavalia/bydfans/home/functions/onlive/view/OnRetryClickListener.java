/*
 * Reloads the team members when the retry label is tapped, by calling back into
 * AllOnlineUserView.getGroupMemberData.
 */
package com.quavalia.bydfans.home.functions.onlive.view;

import android.view.View;

class OnRetryClickListener implements View.OnClickListener {

    final AllOnlineUserView owner;

    OnRetryClickListener(AllOnlineUserView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.getGroupMemberData();
    }
}
