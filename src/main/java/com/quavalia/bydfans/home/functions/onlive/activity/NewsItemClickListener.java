/*
 * Click handler on LiveShowInfoActivity's news list that converts the tapped LiveNewsBean into a
 * HomeNewsBean of type 2. It opens NewsDetailActivity with that bean under the key "homeNewsBean".
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.home.functions.onlive.bean.LiveNewsBean;
import com.quavalia.bydfans.util.ActivityNavigator;

class NewsItemClickListener implements AdapterView.OnItemClickListener {
    final LiveShowInfoActivity activity;

    NewsItemClickListener(LiveShowInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        LiveNewsBean liveNewsBean = activity.newsItems.get(i);
        HomeNewsBean homeNewsBean = new HomeNewsBean();
        homeNewsBean.setInfoDetailUrl(liveNewsBean.getInfomationUrl());
        // The id and the review count are parsed with Integer.parseInt, so a null or non-numeric
        // string throws NumberFormatException and no screen opens. For example, id "42" becomes
        // position 42.
        homeNewsBean.setPosition(Integer.parseInt(liveNewsBean.getInfomationId()));
        homeNewsBean.setTitle(liveNewsBean.getInfomationTitle());
        homeNewsBean.setCommentNum(Integer.parseInt(liveNewsBean.getInfomationreviews()));
        homeNewsBean.setType(2);
        // The image value is stored through setDateText, so it reaches the detail screen in the
        // date-text field.
        homeNewsBean.setDateText(liveNewsBean.getInfomationImage());
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeNewsBean", homeNewsBean);
        // sourceType is static on NewsDetailActivity and is set to 1 before the start call.
        NewsDetailActivity.sourceType = 1;
        ActivityNavigator.startActivity(activity, NewsDetailActivity.class, bundle);
    }
}
