/*
 * Opens the news detail screen for a tapped comment in ForumReplyAdapter's comments mode. It maps
 * the MineArticleBean at the captured position into a HomeNewsBean of type 1 and sets ShareView's
 * style mode to 1. It then starts NewsDetailActivity for result with request code 3.
 */
package com.quavalia.bydfans.mine.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.ShareView;

class ReplyItemClickListener implements View.OnClickListener {
    final ForumReplyAdapter adapter;
    final int position;

    ReplyItemClickListener(ForumReplyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Empty author and title together are the case getView shows as a missing article, so the
        // tap does nothing.
        if (TextUtils.isEmpty(adapter.comments.get(position).getAuthor()) && TextUtils.isEmpty(adapter.comments.get(position).getTitle())) {
            return;
        }
        HomeNewsBean bean = new HomeNewsBean();
        // aid must parse as an int and dateline as a long. An empty dateline, which getView
        // tolerates, is left unset here.
        bean.setPosition(Integer.parseInt(adapter.comments.get(position).getAid()));
        if (!TextUtils.isEmpty(adapter.comments.get(position).getDateline())) {
            bean.setDateline(Long.parseLong(adapter.comments.get(position).getDateline()));
        }
        bean.setCommentNum(adapter.comments.get(position).getCommentNum());
        bean.setDateText(adapter.comments.get(position).getPic());
        bean.setTitle(adapter.comments.get(position).getTitle());
        bean.setInfoDetailUrl(adapter.comments.get(position).getInfoDetailUrl());
        bean.setCatname(adapter.comments.get(position).getCatName());
        bean.setType(1);
        ShareView.styleMode = 1;
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeNewsBean", bean);
        // Request code 3 is the same one ReplyClickListener uses, so both kinds of row come back
        // with the same code.
        ActivityNavigator.startActivityForResult(adapter.context, NewsDetailActivity.class, bundle, 3);
    }
}
