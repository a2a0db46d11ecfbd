/*
 * Opens NewsDetailActivity for a tapped row of recentlyListView, passing a HomeNewsBean in the
 * bundle under "homeNewsBean" with request code 3. Which list the position indexes and how the
 * bean is made depend on view.currentType, and the static ShareView.styleMode is set before each
 * start.
 */
package com.quavalia.bydfans.mine.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.view.ShareView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final MineRecordView view;

    ItemClickListener(MineRecordView recordView) {
        view = recordView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // type 2 shows the reply list, all other types the news list
        int size = view.currentType == 2 ? view.replyList.size() : view.newsList.size();
        // Taps at or past the end of the backing list start nothing.
        if (position < size) {
            if (view.currentType == 3) {
                Bundle bundle = new Bundle();
                // The list's own bean is changed to type 1 before it goes into the bundle, so the
                // change stays in newsList.
                view.newsList.get(position).setType(1);
                bundle.putSerializable("homeNewsBean",
                        view.newsList.get(position));
                // Type 3 sets styleMode 3; types 1 and 2 set 1.
                ShareView.styleMode = 3;
                ActivityNavigator.startActivityForResult(view.context, NewsDetailActivity.class, bundle, 3);
            } else if (view.currentType == 1) {
                Bundle bundle = new Bundle();
                view.newsList.get(position).setType(1);
                bundle.putSerializable("homeNewsBean",
                        view.newsList.get(position));
                ShareView.styleMode = 1;
                ActivityNavigator.startActivityForResult(view.context, NewsDetailActivity.class, bundle, 3);
            } else if (view.currentType == 2) {
                // A reply row has no HomeNewsBean, so one is built from the MineArticleBean's
                // fields; aid and dateline are parsed as numbers and throw NumberFormatException
                // if they are not numeric.
                HomeNewsBean bean = new HomeNewsBean();
                bean.setPosition(Integer.parseInt(view.replyList
                        .get(position).getAid()));
                bean.setDateline(Long.parseLong(view.replyList.get(position)
                        .getDateline()));
                bean.setCommentNum(view.replyList.get(position)
                        .getCommentNum());
                bean.setDateText(view.replyList.get(position).getPic());
                bean.setTitle(view.replyList.get(position).getTitle());
                bean.setInfoDetailUrl(view.replyList.get(position)
                        .getInfoDetailUrl());
                bean.setCatname(view.replyList.get(position).getCatName());
                bean.setType(1);
                ShareView.styleMode = 1;
                Bundle bundle = new Bundle();
                bundle.putSerializable("homeNewsBean", bean);
                ActivityNavigator.startActivityForResult(view.context, NewsDetailActivity.class,
                        bundle, 3);
            }

        }
    }
}
