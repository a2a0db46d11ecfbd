/*
 * Reacts to a page being picked in MineCollectView's footer and reloads the list at that page.
 */
package com.quavalia.bydfans.mine.view;

class CollectPageSelectListener implements WheelPopupWindow.OnPageSelectedListener {
    final MineCollectView collectView;

    CollectPageSelectListener(MineCollectView collectView) {
        this.collectView = collectView;
    }

    @Override
    public void onPageSelected(int page) {
        // page is zero-based and pageIndex one-based, so picking page 2 means pageIndex 3;
        // needReload keeps CollectRequest from resetting pageIndex to 1.
        if (collectView.pageIndex != page + 1) {
            collectView.needReload = true;
            collectView.pageIndex = page + 1;
            collectView.listView.refresh();
        }
    }
}
