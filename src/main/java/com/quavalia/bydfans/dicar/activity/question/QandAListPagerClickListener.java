/*
 * Unlike the page-switch listener, this does not check totalPages. It calls the one-argument
 * showAtBottom without passing the current page.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

/**
 * 页码点击：当前页不小于 1 时显示分页浮层。
 */
class QandAListPagerClickListener implements View.OnClickListener {
    final QandAListActivity activity;

    QandAListPagerClickListener(QandAListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pageIndex >= 1) {
            activity.filterView.showAtBottom(v);
        }
    }
}
