package com.quavalia.bydfans.mine.view;

class CollectPageListener2 implements WheelPopupWindow.OnPageSelectedListener {
    final MineCollectView3 owner;
    CollectPageListener2(MineCollectView3 mineCollectView3) {
        this.owner = mineCollectView3;
    }
    @Override
    public void onPageSelected(int page) {
        // page is the 0-based wheel index and currentPage is 1-based, so index 2 means page 3.
        if (owner.currentPage != page + 1) {
            owner.currentPage = page + 1;
            owner.refreshListView.refresh();
        }
    }
}
