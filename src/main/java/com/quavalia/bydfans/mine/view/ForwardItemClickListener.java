/*
 * Turns a tap on a row of the forwarded-items list into a screen launch. It reads the tapped row
 * from the MineForwardView's dataList and branches on that view's type. Type 2 opens the activity
 * detail screen by id. Every other type copies the row into a HomeNewsBean and opens the news
 * detail screen. Both paths set a static field on the target before starting it through
 * ActivityNavigator with the view's context.
 */
package com.quavalia.bydfans.mine.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.model.HomeNewsBean;
import com.quavalia.bydfans.dicar.activity.NewsDetailActivity;
import com.quavalia.bydfans.dicar.activity.active.ActDetailActivity;
import com.quavalia.bydfans.dicar.view.SharePostView;
import com.quavalia.bydfans.mine.bean.BbsDetailBean;
import com.quavalia.bydfans.util.ActivityNavigator;

class ForwardItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The view whose type, dataList and context drive every branch below.
     */
    final MineForwardView outer;

    ForwardItemClickListener(MineForwardView mineForwardView) {
        this.outer = mineForwardView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // A position at or past the end of dataList does nothing, so no row is read out of range.
        if (i < this.outer.dataList.size()) {
            BbsDetailBean bbsDetailBean = this.outer.dataList.get(i);
            Bundle bundle = new Bundle();
            // Type 2 opens ActDetailActivity by id only. SharePostView.shareType is static and is
            // assigned before that launch.
            if (this.outer.type == 2) {
                SharePostView.shareType = 1;
                // The key is read from a string resource, so the detail screen has to use the same
                // resource to find the id.
                bundle.putString(this.outer.context.getString(R.string.intent_key_id), bbsDetailBean.getId());
                ActivityNavigator.startActivity(this.outer.context, ActDetailActivity.class, bundle);
            } else if (bbsDetailBean.getAuthor() != null && bbsDetailBean.getShareUrl() != null && bbsDetailBean.getImageUrl() != null && bbsDetailBean.getId() != null && bbsDetailBean.getIdType() != null) {
                HomeNewsBean homeNewsBean = new HomeNewsBean();
                homeNewsBean.setShareUrl(bbsDetailBean.getShareUrl());
                homeNewsBean.setTitle(bbsDetailBean.getTitle());
                homeNewsBean.setAuthor(bbsDetailBean.getAuthor());
                homeNewsBean.setImageUrl(bbsDetailBean.getImageUrl());
                // The id must be a numeric string. The forum id is optional and is parsed only
                // when non-empty.
                homeNewsBean.setNewsId(Integer.parseInt(bbsDetailBean.getId()));
                if (!TextUtils.isEmpty(bbsDetailBean.getForumId())) {
                    homeNewsBean.setForumId(Integer.parseInt(bbsDetailBean.getForumId()));
                }
                // "aid" rows become newsType 1. "tid" rows become newsType 2 and carry the
                // summary. Any other id type leaves both unset.
                if ("aid".equals(bbsDetailBean.getIdType())) {
                    homeNewsBean.setNewsType(1);
                } else if ("tid".equals(bbsDetailBean.getIdType())) {
                    homeNewsBean.setSummary(bbsDetailBean.getSummary());
                    homeNewsBean.setNewsType(2);
                }
                // The bean travels as a Serializable under the key "homeNewsBean", so the detail
                // screen must read it with that key.
                bundle.putSerializable("homeNewsBean", homeNewsBean);
                // This static value is assigned just before the start, so it is already set when
                // the screen launches.
                NewsDetailActivity.sourceType = 1;
                ActivityNavigator.startActivity(this.outer.context, NewsDetailActivity.class, bundle);
            }
        }
    }
}
