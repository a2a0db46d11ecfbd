package com.quavalia.bydfans.mine.view;

class CollectPageListener implements WheelPopupWindow.OnPageSelectedListener {
    final MineCollectView2 outer;

    CollectPageListener(MineCollectView2 mineCollectView2) {
        this.outer = mineCollectView2;
    }

    @Override
    public void onPageSelected(int i) {
        // The picker index is 0-based and pages are 1-based, so index 0 loads page 1.
        this.outer.loadPage(i + 1, true, true);
    }
}
