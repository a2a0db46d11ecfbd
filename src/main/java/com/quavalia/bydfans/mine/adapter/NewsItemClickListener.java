/*
 * Opens the news detail screen for a post in InvitationAdapter's list, or closes the row if it is
 * slid open. The post's fields are copied into a new HomeNewsBean of type 2, which travels under
 * the same extras key, homeNewsBean, that is used for collected news.
 */
package com.quavalia.bydfans.mine.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.pullview.SlideLayoutView;

class NewsItemClickListener implements View.OnClickListener {
    final InvitationAdapter adapter;
    final SlideLayoutView slideLayout;
    final int position;

    NewsItemClickListener(InvitationAdapter invitationAdapter, SlideLayoutView slideLayoutView, int i) {
        this.adapter = invitationAdapter;
        this.slideLayout = slideLayoutView;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        if (this.slideLayout.getState()) {
            this.slideLayout.close();
            return;
        }
        final HomeNewsBean bean = new HomeNewsBean();
        // Fields map across names: forum name becomes the detail URL, summary the position,
        // replies the comment count, time the dateline, picture URL the date text and subtitle the
        // type name.
        bean.setInfoDetailUrl(this.adapter.items.get(this.position).getForumName());
        // Summary, replies and time must be numeric strings; a non-numeric value makes parseInt or
        // parseLong throw NumberFormatException before anything launches.
        bean.setPosition(Integer.parseInt(this.adapter.items.get(this.position).getSummary()));
        bean.setTitle(this.adapter.items.get(this.position).getTitle());
        bean.setCommentNum(Integer.parseInt(this.adapter.items.get(this.position).getReplies()));
        bean.setDateline(Long.parseLong(this.adapter.items.get(this.position).getTime()));
        bean.setType(2);
        bean.setDateText(this.adapter.items.get(this.position).getPictureUrl());
        bean.setTypeName(this.adapter.items.get(this.position).getSubtitle());
        Bundle extra = new Bundle();
        extra.putSerializable("homeNewsBean", bean);
        extra.putString("type_2", "3");
        ActivityNavigator.startActivityForResult(this.adapter.context, NewsDetailActivity.class, extra, 3);
    }
}
