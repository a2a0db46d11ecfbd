/*
 * Opens NewsDetailActivity for a tapped post. It copies fields from the matching dataList item
 * into a new HomeNewsBean and passes that bean serialized in the bundle.
 */
package com.quavalia.bydfans.mine.activity.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.util.ActivityNavigator;

class InvitationItemClickListener implements AdapterView.OnItemClickListener {
    final MineForumInvitationActivity activity;

    InvitationItemClickListener(MineForumInvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the end of dataList are ignored, so a tap there opens nothing.
        if (position < activity.dataList.size()) {
            HomeNewsBean homeNewsBean = new HomeNewsBean();
            // The mapping is by position in the item: forum name goes to the detail URL, picture
            // URL to the date text, and subtitle to the type name. Summary, replies and time are
            // parsed as numbers, so a non-numeric value throws here.
            homeNewsBean.setInfoDetailUrl(activity.dataList.get(position).getForumName());
            homeNewsBean.setPosition(Integer.parseInt(activity.dataList.get(position).getSummary()));
            homeNewsBean.setTitle(activity.dataList.get(position).getTitle());
            homeNewsBean.setCommentNum(Integer.parseInt(activity.dataList.get(position).getReplies()));
            homeNewsBean.setDateline(Long.parseLong(activity.dataList.get(position).getTime()));
            homeNewsBean.setType(2);
            homeNewsBean.setDateText(activity.dataList.get(position).getPictureUrl());
            homeNewsBean.setTypeName(activity.dataList.get(position).getSubtitle());
            Bundle bundle = new Bundle();
            bundle.putSerializable("homeNewsBean", homeNewsBean);
            // sourceType is static and is set just before the start, so the detail screen reads 1
            // for this entry path.
            NewsDetailActivity.sourceType = 1;
            ActivityNavigator.startActivity(activity, NewsDetailActivity.class, bundle);

        }


    }
}
