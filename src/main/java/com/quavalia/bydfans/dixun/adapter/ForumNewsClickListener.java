/*
 * Opens the thread behind a forum reply in the news detail screen by converting the reply into a
 * HomeNewsBean.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.dixun.bean.ForumThreadBean;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.view.ShareView;

class ForumNewsClickListener implements View.OnClickListener {

    final ForumReplyAdapter adapter;

    final ForumThreadBean reply;

    ForumNewsClickListener(ForumReplyAdapter adapter, ForumThreadBean reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        HomeNewsBean newsbean = new HomeNewsBean();
        newsbean.setInfoDetailUrl(reply.getForumDetailUrl());
        // parseInt and parseLong throw NumberFormatException if the thread id or dateline is not
        // numeric, and the click then fails before any screen opens.
        newsbean.setPosition(Integer.parseInt(reply.getThreadId()));
        newsbean.setTitle(reply.getSubject());
        newsbean.setDateline(Long.parseLong(reply.getDateline()));
        // Type 2 and a comment count of zero are fixed for every thread. The thread id goes into
        // position as a number and into typeName as text.
        newsbean.setType(2);
        newsbean.setDateText(reply.getShareIcon());
        newsbean.setTypeName(reply.getThreadId());
        newsbean.setCommentNum(0);

        Bundle bundle = new Bundle();
        // putSerializable requires HomeNewsBean to be Serializable.
        bundle.putSerializable("homeNewsBean", newsbean);
        // Both static fields are assigned before the start call and stay set afterwards.
        ShareView.styleMode = 1;
        NewsDetailActivity.sourceType = 1;
        ActivityNavigator.startActivity(adapter.context, NewsDetailActivity.class, bundle);
    }
}
