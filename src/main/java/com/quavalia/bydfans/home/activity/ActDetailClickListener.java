/*
 * Click listener tied to an ActDetailActivity; its onClick is empty, so a click on the view it is
 * set on does nothing.
 */
package com.quavalia.bydfans.home.activity;

import android.view.View;

class ActDetailClickListener implements View.OnClickListener {
    final ActDetailActivity activity;

    ActDetailClickListener(ActDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView) {
    }
}
