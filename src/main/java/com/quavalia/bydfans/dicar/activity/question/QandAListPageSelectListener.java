/*
 * The wheel reports a 0-based page while pageIndex is 1-based, so picking page 0 sets pageIndex 1.
 * Picking the page already shown does nothing.
 */
package com.quavalia.bydfans.dicar.activity.question;

import com.quavalia.bydfans.mine.view.WheelPopupWindow;

/**
 * 页码弹窗选中某页：跳转并刷新。
 */
class QandAListPageSelectListener implements WheelPopupWindow.OnPageSelectedListener {
    final QandAListActivity activity;

    QandAListPageSelectListener(QandAListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int page) {
        if (activity.pageIndex != page + 1) {
            activity.pageIndex = page + 1;
            activity.replyCountText.setText(page + 1 + "/" + activity.totalPages + "页");
            activity.listView.refresh();
        }
    }
}
