/*
 * Handles a tap on a question row's front view, and the adapter's shared expanded flag decides
 * what happens. With no row expanded, it cancels any leftover scale and slide animations, sets the
 * static SharePostView.shareType to 3, marks the bean as favorite and opens DiCarQADetailActivity
 * with the bean in the bundle. With a row expanded, it hands off to resetExpanded, which collapses
 * that row only when it is not this one.
 */
package com.quavalia.bydfans.mine.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.ViewHolder;
import com.quavalia.bydfans.dicar.activity.question.DiCarQADetailActivity;
import com.quavalia.bydfans.dicar.model.DiCarQABean;
import com.quavalia.bydfans.dicar.view.SharePostView;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.AnimationHelper;

class QaItemClickListener implements View.OnClickListener {
    final QaListAdapter adapter;
    final DiCarQABean bean;
    final ViewHolder holder;

    QaItemClickListener(QaListAdapter adapter, DiCarQABean bean, ViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // 未展开时打开详情
        if (!adapter.expanded) {
            if (adapter.scaleAnim != null) {
                // 取消缩放
                AnimationHelper.cancelScale(adapter.scaleAnim);
            }
            if (adapter.translateAnim != null) {
                //取消平移
                AnimationHelper.cancelTranslate(adapter.translateAnim);
            }
            SharePostView.shareType = 3;
            Bundle bundle = new Bundle();
            //标记为已收藏
            bean.setFavorite(true);
            //对象直接放入Bundle传输
            bundle.putSerializable(adapter.context.getString(R.string.intent_key_data), bean);
            ActivityNavigator.startActivity(adapter.context, DiCarQADetailActivity.class, bundle);
        } else {
            //重置动画，走adapter重置动画代码
            adapter.resetExpanded(holder);
        }
    }
}
