/*
 * A click does nothing while totalPages is 1 or less. QandAListPageRequestTask sets totalPages to
 * at least 1 once a count arrives.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

/**
 * 页码点击：总页数大于 1 时显示页码选择浮层并定位到当前页。
 */
class QandAListPageSwitchClickListener implements View.OnClickListener {
    final QandAListActivity activity;

    QandAListPageSwitchClickListener(QandAListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.totalPages > 1) {
            activity.filterView.showAtBottom(v, activity.pageIndex);
        }
    }
}
