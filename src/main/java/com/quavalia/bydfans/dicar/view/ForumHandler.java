/*
 * Main-thread Handler for a DiCarForumView. A message with what equal to 1 carries a ResponseBean
 * that is passed to showPosts; any other code is ignored.
 */
package com.quavalia.bydfans.dicar.view;

import android.os.Handler;
import android.os.Message;

import com.quavalia.bydfans.commentbase.model.ResponseBean;

class ForumHandler extends Handler {
    final DiCarForumView view;

    ForumHandler(DiCarForumView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.view.showPosts((ResponseBean) msg.obj);
                break;
        }
    }
}
