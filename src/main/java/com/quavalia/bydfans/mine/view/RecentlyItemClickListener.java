/*
 * Opens NewsDetailActivity for a tapped row of recentlyList. The row's fields are copied into a
 * HomeNewsBean, which goes into the bundle under "homeNewsBean", and the activity is started with
 * request code 3. List type 3 reads from replyList; every other type reads from dataList. Before
 * each launch the listener sets the static ShareView.styleMode, which stays set afterwards: 1 for
 * list types 1 and 3, and 3 for any other type.
 */
package com.quavalia.bydfans.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.ShareView;

class RecentlyItemClickListener implements AdapterView.OnItemClickListener {
    final MineRecentlyView outer;

    RecentlyItemClickListener(MineRecentlyView mineRecentlyView) {
        this.outer = mineRecentlyView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (this.outer.listType == 3) {
            // Positions at or past the end of the row list are ignored, so a tap on a row without
            // data opens nothing.
            if (i < this.outer.replyList.size()) {
                HomeNewsBean homeNewsBean = new HomeNewsBean();
                // newsId and dateline must be numeric strings, because Integer.parseInt and
                // Long.parseLong throw NumberFormatException otherwise.
                homeNewsBean.setNewsId(Integer.parseInt(this.outer.replyList.get(i).getNewsId()));
                homeNewsBean.setDateline(Long.parseLong(this.outer.replyList.get(i).getDateline()));
                homeNewsBean.setImageUrl(this.outer.replyList.get(i).getImageUrl());
                homeNewsBean.setTitle(this.outer.replyList.get(i).getTitle());
                homeNewsBean.setAuthor(this.outer.replyList.get(i).getAuthor());
                homeNewsBean.setSummary(this.outer.replyList.get(i).getSummary());
                // This branch sets no forumId; the other two branches do.
                homeNewsBean.setNewsType(2);
                Bundle bundle = new Bundle();
                // putSerializable requires HomeNewsBean to be Serializable.
                bundle.putSerializable("homeNewsBean", homeNewsBean);
                ShareView.styleMode = 1;
                ActivityNavigator.startActivityForResult(this.outer.context, NewsDetailActivity.class, bundle, 3);
            }
        } else if (this.outer.listType == 1) {
            if (i < this.outer.dataList.size()) {
                HomeNewsBean homeNewsBean2 = new HomeNewsBean();
                homeNewsBean2.setAuthor(this.outer.dataList.get(i).getAuthor());
                homeNewsBean2.setNewsId(Integer.parseInt(this.outer.dataList.get(i).getNewsId()));
                homeNewsBean2.setTitle(this.outer.dataList.get(i).getTitle());
                // forumId must also parse as an int here, and the forum name is stored in the
                // infoDetailUrl field.
                homeNewsBean2.setForumId(Integer.parseInt(this.outer.dataList.get(i).getForumId()));
                homeNewsBean2.setInfoDetailUrl(this.outer.dataList.get(i).getForumName());
                homeNewsBean2.setDateline(Long.parseLong(this.outer.dataList.get(i).getDateline()));
                homeNewsBean2.setNewsType(2);
                homeNewsBean2.setImageUrl(this.outer.dataList.get(i).getImageUrl());
                homeNewsBean2.setSummary(this.outer.dataList.get(i).getSummary());
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("homeNewsBean", homeNewsBean2);
                ShareView.styleMode = 1;
                ActivityNavigator.startActivityForResult(this.outer.context, NewsDetailActivity.class, bundle2, 3);
            }
        } else if (i < this.outer.dataList.size()) {
            HomeNewsBean homeNewsBean3 = new HomeNewsBean();
            homeNewsBean3.setAuthor(this.outer.dataList.get(i).getAuthor());
            homeNewsBean3.setNewsId(Integer.parseInt(this.outer.dataList.get(i).getNewsId()));
            homeNewsBean3.setTitle(this.outer.dataList.get(i).getTitle());
            homeNewsBean3.setForumId(Integer.parseInt(this.outer.dataList.get(i).getForumId()));
            homeNewsBean3.setInfoDetailUrl(this.outer.dataList.get(i).getForumName());
            homeNewsBean3.setDateline(Long.parseLong(this.outer.dataList.get(i).getDateline()));
            homeNewsBean3.setNewsType(2);
            homeNewsBean3.setImageUrl(this.outer.dataList.get(i).getImageUrl());
            homeNewsBean3.setSummary(this.outer.dataList.get(i).getSummary());
            Bundle bundle3 = new Bundle();
            bundle3.putSerializable("homeNewsBean", homeNewsBean3);
            ShareView.styleMode = 3;
            ActivityNavigator.startActivityForResult(this.outer.context, NewsDetailActivity.class, bundle3, 3);
        }
    }
}
