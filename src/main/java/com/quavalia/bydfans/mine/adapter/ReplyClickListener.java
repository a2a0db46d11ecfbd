/*
 * Opens the news detail screen for a tapped forum reply. It copies the reply's BbsArticleBean
 * fields into a HomeNewsBean of type 2 and sets the shared ShareView style mode to 1. It then
 * starts NewsDetailActivity for result with request code 3.
 */
package com.quavalia.bydfans.mine.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.ShareView;

class ReplyClickListener implements View.OnClickListener {
    final ForumReplyAdapter adapter;
    final int position;

    ReplyClickListener(ForumReplyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        HomeNewsBean bean = new HomeNewsBean();
        // Title must parse as an int and author as a long, or this throws NumberFormatException.
        // Author is the same seconds value that getView formats as the time.
        bean.setPosition(Integer.parseInt(adapter.replies.get(position).getTitle()));
        bean.setDateline(Long.parseLong(adapter.replies.get(position).getAuthor()));
        bean.setDateText(adapter.replies.get(position).getRemark());
        bean.setTitle(adapter.replies.get(position).getPicture());
        bean.setInfoDetailUrl(adapter.replies.get(position).getLocation());
        bean.setTypeName(adapter.replies.get(position).getSource());
        bean.setType(2);
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeNewsBean", bean);
        ShareView.styleMode = 1;
        ActivityNavigator.startActivityForResult(adapter.context, NewsDetailActivity.class, bundle, 3);
    }
}
