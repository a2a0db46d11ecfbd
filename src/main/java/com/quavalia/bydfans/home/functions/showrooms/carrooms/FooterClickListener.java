/*
 * Click handler for the forum list's load-more footer; a click on the footer does nothing.
 */
package com.quavalia.bydfans.home.functions.showrooms.carrooms;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    final ForumView forumView;

    FooterClickListener(ForumView forumView) {
        this.forumView = forumView;
    }

    @Override
    public void onClick(View view) {
        /* 脚视图点击不做处理 */
    }

}
