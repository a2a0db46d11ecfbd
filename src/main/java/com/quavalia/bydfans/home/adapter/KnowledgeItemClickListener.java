/*
 * Opens a knowledge article in NewsDetailActivity. A new HomeNewsBean takes the article's URL,
 * comment count and last-do time, plus a fixed title, position 1, type 2 and an empty date text
 * and type name. It goes into the Bundle under "homeNewsBean", and the ShareView style flag is set
 * before the activity starts.
 */
package com.quavalia.bydfans.home.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.home.bean.ArticleBean;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.ShareView;

class KnowledgeItemClickListener implements View.OnClickListener {
    final KnowledgeItemAdapter adapter;
    final ArticleBean item;
    final Context context;

    KnowledgeItemClickListener(KnowledgeItemAdapter adapter, ArticleBean item, Context context) {
        this.adapter = adapter;
        this.item = item;
        this.context = context;
    }
    @Override
    public void onClick(View v) {
        HomeNewsBean homeNews = new HomeNewsBean();
        homeNews.setInfoDetailUrl(item.getKnowledgeUrl());
        homeNews.setPosition(1);
        homeNews.setTitle("汽车知识");
        homeNews.setCommentNum(item.getPlNum());
        // Takes lastDoTime here, whereas ChildClickListener fills the same field from newsTime.
        homeNews.setDateline(item.getLastDoTime());
        ShareView.styleMode = 1;
        homeNews.setType(2);
        homeNews.setDateText("");
        homeNews.setTypeName("");
        Bundle homeNewsBundle = new Bundle();
        homeNewsBundle.putSerializable("homeNewsBean", homeNews);
        ActivityNavigator.startActivity(context, NewsDetailActivity.class, homeNewsBundle);
    }
}
