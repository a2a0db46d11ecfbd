/*
 * Opens the member info screen for a comment's author when the portrait is tapped, passing
 * getCreate_by under a key read from string resources.
 */
package com.quavalia.bydfans.home.functions.onlive.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveCommentBean;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

class CommentAuthorClickListener implements View.OnClickListener {

    final LiveCommentAdapter adapter;
    final LiveCommentBean bean;

    CommentAuthorClickListener(LiveCommentAdapter adapter, LiveCommentBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString(adapter.context.getString(R.string.intent_key_dixun_num),bean.getCreate_by());
        // This static field is set just before launch so the started activity can read it; nothing
        // here resets it afterwards.
        MemberInfoActivity.sourceType = 1;
        ActivityNavigator.startActivity(adapter.context, MemberInfoActivity.class,bundle);
    }
}
