package com.quavalia.bydfans.mine.adapter;

import android.view.View;

import com.quavalia.bydfans.mine.bean.BbsSimplePostBean;

class DeleteClickListener2 implements View.OnClickListener {
    final InvitationAdapter adapter;
    final int position;

    DeleteClickListener2(InvitationAdapter invitationAdapter, int i) {
        this.adapter = invitationAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // Passes the summary of the post at the captured position to loadInBackground.
        this.adapter.loadInBackground(((BbsSimplePostBean) this.adapter.items.get(this.position)).getSummary());
    }
}
