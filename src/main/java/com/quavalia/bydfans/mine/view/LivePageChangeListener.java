package com.quavalia.bydfans.mine.view;

class LivePageChangeListener implements PageSelector.PageChangeCallback {
    final LiveRecordView view;
    LivePageChangeListener(LiveRecordView recordView) {
        view = recordView;
    }

    @Override
    public void onPageSelected(int currentPage) {
        view.pageNum = currentPage;
        view.getHistory();
    }
}
