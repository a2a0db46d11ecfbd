/*
 * Opens the detail screen for a tapped forum thread. It copies the thread's fields into a
 * HomeNewsBean and passes that bean in a bundle under "homeNewsBean".
 */
package com.quavalia.bydfans.home.functions.showrooms.carrooms;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.ShareView;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final ForumView forumView;

    NewsItemClickListener(ForumView forumView) {
        this.forumView = forumView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
		/* 跳转到帖子详情页面 */
        HomeNewsBean bean = new HomeNewsBean();
        bean.setInfoDetailUrl(forumView.forumItems.get(position).getForumDetailUrl());
        // tid and replies must be decimal int strings and dateline a decimal long string, or the
        // parse throws NumberFormatException before the screen opens.
        bean.setPosition(Integer.parseInt(forumView.forumItems.get(position).getTid()));
        bean.setTitle(forumView.forumItems.get(position).getSubject());
        bean.setCommentNum(Integer.parseInt(forumView.forumItems.get(position).getReplies()));
        bean.setDateline(Long.parseLong(forumView.forumItems.get(position).getDateline()));
        // styleMode is a static field, so this value is shared by every user of ShareView.
        ShareView.styleMode = 1;
        bean.setType(2);
        bean.setDateText(forumView.forumItems.get(position).getShareIcon());
        bean.setTypeName(forumView.forumItems.get(position).getFid());
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeNewsBean", bean);
        ActivityNavigator.startActivity(forumView.context,
                NewsDetailActivity.class, bundle);
    }
}
