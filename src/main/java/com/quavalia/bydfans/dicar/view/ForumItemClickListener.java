/*
 * Opens NewsDetailActivity for a tapped forum post. The post's fields are copied into a new
 * HomeNewsBean, which is passed serialized under the key homeNewsBean. Several post fields land in
 * differently named bean properties, and three are parsed from strings. The static
 * ShareView.styleMode and NewsDetailActivity.sourceType are both set to 1 just before the activity
 * starts.
 */
package com.quavalia.bydfans.dicar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.ShareView;

class ForumItemClickListener implements AdapterView.OnItemClickListener {
    final DiCarForumView view;
    final Context context;

    ForumItemClickListener(DiCarForumView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        HomeNewsBean newsBean = new HomeNewsBean();
        newsBean.setInfoDetailUrl(this.view.posts.get(position).getForumName());
        // summary, replies and time are parsed as numbers. A non-numeric or empty value throws
        // NumberFormatException before navigation, so nothing opens.
        newsBean.setPosition(Integer.parseInt(this.view.posts.get(position).getSummary()));
        newsBean.setTitle(this.view.posts.get(position).getTitle());
        newsBean.setCommentNum(Integer.parseInt(this.view.posts.get(position).getReplies()));
        newsBean.setDateline(Long.parseLong(this.view.posts.get(position).getTime()));
        // The bean gets type 2, while MessageItemClickListener sets type 1 on the beans it passes.
        newsBean.setType(2);
        ShareView.styleMode = 1;
        newsBean.setDateText(this.view.posts.get(position).getPictureUrl());
        newsBean.setTypeName(this.view.posts.get(position).getSubtitle());
        Bundle thumbData = new Bundle();
        thumbData.putSerializable("homeNewsBean", newsBean);
        NewsDetailActivity.sourceType = 1;
        ActivityNavigator.startActivity(context, NewsDetailActivity.class,
                thumbData);
    }
}
