/*
 * The footer picker reports a zero-based page; index 2 becomes pageNum 3 before the history is
 * fetched.
 */
package com.quavalia.bydfans.mine.view;

class LivePageChangeListener implements WheelPopupWindow.OnPageSelectedListener {
    final LiveRecordView view;
    LivePageChangeListener(LiveRecordView recordView) {
        view = recordView;
    }

    @Override
    public void onPageSelected(int currentPage) {
        view.pageNum = currentPage + 1;
        view.getHistory();
    }
}
