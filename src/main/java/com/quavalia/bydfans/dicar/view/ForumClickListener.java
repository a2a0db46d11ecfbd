/*
 * Click listener tied to a DiCarForumView; its onClick body is empty, so clicks have no effect.
 */
package com.quavalia.bydfans.dicar.view;

import android.view.View;

class ForumClickListener implements View.OnClickListener {
    final DiCarForumView view;

    ForumClickListener(DiCarForumView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
    }

}
