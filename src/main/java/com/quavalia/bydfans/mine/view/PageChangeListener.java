/*
 * Turns the footer's zero-based page pick into a one-based request for the list in currentType;
 * for example, index 0 loads page 1. refresh is set, so the chosen page replaces the rows and the
 * list scrolls to the top.
 */
package com.quavalia.bydfans.mine.view;

class PageChangeListener implements WheelPopupWindow.OnPageSelectedListener {
    final MineRecordView view;
    PageChangeListener(MineRecordView recordView) {
        view = recordView;
    }

    @Override
    public void onPageSelected(int currentPage) {
        if (view.currentType == 1) {
            view.requestNewsList(currentPage + 1, true, true);
        } else if (view.currentType == 2) {
            view.requestReplyList(currentPage + 1, true, true);
        } else if (view.currentType == 3) {
            view.requestCollectList(currentPage + 1, true, true);
        }
    }
}
