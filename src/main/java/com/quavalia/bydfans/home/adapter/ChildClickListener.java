/*
 * Opens the car-knowledge web page for an article tapped in the nested knowledge list. It copies
 * the article's URL, comment count, time, class id and id into a new HomeNewsBean, takes the
 * category name from the group at the stored position, and sets static flags on ShareView and
 * WebCarKnowActivity. It then starts that activity with the bean and the URL in a Bundle.
 */
package com.quavalia.bydfans.home.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.home.activity.WebCarKnowActivity;
import com.quavalia.bydfans.home.bean.ArticleBean;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.ShareView;

class ChildClickListener implements View.OnClickListener {
    final KnowledgeChildAdapter adapter;
    final ArticleBean item;
    /**
     * Group index into adapter.groups, not a child index; KnowledgeChildAdapter passes its
     * groupPosition here.
     */
    final int position;

    ChildClickListener(KnowledgeChildAdapter adapter, ArticleBean item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        HomeNewsBean homeNews = new HomeNewsBean();
        homeNews.setInfoDetailUrl(item.getKnowledgeUrl());
        homeNews.setPosition(0);
        homeNews.setCatname(adapter.groups.get(position).getClassName());
        homeNews.setCommentNum(item.getPlNum());
        homeNews.setDateline(item.getNewsTime());
        ShareView.styleMode = 1;
        homeNews.setType(3);
        homeNews.setDateText(item.getClassId());
        homeNews.setTypeName(item.getId() + "");
        Bundle homeNewsBundle = new Bundle();
        homeNewsBundle.putSerializable("homeNewsBean", homeNews);
        homeNewsBundle.putString("KnowlegeUrl", item.getKnowledgeUrl());
        // These static fields are assigned before startActivity, so they already hold these values
        // when the new activity is launched.
        WebCarKnowActivity.pageType = 0;
        WebCarKnowActivity.knowUrl = "http://share.autoclub.example/e/wap/main.php";
        ActivityNavigator.startActivity(adapter.context, WebCarKnowActivity.class, homeNewsBundle);
    }
}
