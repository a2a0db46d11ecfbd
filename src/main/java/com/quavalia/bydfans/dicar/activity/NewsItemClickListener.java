/*
 * Opens the detail screen for a tapped forum post by copying the post's fields from the activity's
 * forumList into a HomeNewsBean and passing it in a Bundle under the key homeNewsBean.
 */
package com.quavalia.bydfans.dicar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.ShareView;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    
    final BBSListActivity activity;
    
    NewsItemClickListener(BBSListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 跳转到详情活动
        HomeNewsBean homeNewsBean = new HomeNewsBean();
        homeNewsBean.setInfoDetailUrl(activity.forumList.get(position).getForumDetailUrl());
        // The tid, replies and dateline values arrive as strings and are parsed here; a
        // non-numeric value throws NumberFormatException, and the detail screen is then not
        // opened.
        homeNewsBean.setPosition(Integer.parseInt(activity.forumList.get(position).getTid()));
        homeNewsBean.setTitle(activity.forumList.get(position).getSubject());
        homeNewsBean.setCommentNum(Integer.parseInt(activity.forumList.get(position).getReplies()));
        homeNewsBean.setDateline(Long.parseLong(activity.forumList.get(position).getDateline()));
        // ShareView.styleMode is static, so this value 1 stays in effect for later code until
        // something else changes it.
        ShareView.styleMode = 1;
        homeNewsBean.setType(2);
        homeNewsBean.setDateText(activity.forumList.get(position).getShareIcon());
        homeNewsBean.setTypeName(activity.forumList.get(position).getFid());
        
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeNewsBean", homeNewsBean);
        ActivityNavigator.startActivity(activity, NewsDetailActivity.class, bundle);
    }
}
