package com.quavalia.bydfans.mine.adapter;

import android.view.View;

class InvitationDeleteClickListener implements View.OnClickListener {
    final InvitationAdapter adapter;
    final int position;

    InvitationDeleteClickListener(InvitationAdapter invitationAdapter, int i) {
        this.adapter = invitationAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // Passes the summary of the post at the captured position to uncollect.
        this.adapter.uncollect(this.adapter.items.get(this.position).getSummary());
    }
}
