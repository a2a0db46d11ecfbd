/*
 * Turns a 0-based wheel pick into MineCollectQaView's 1-based currentPage, so index 2 becomes page
 * 3. A refresh starts only when the page actually changes.
 */
package com.quavalia.bydfans.mine.view;

class QaCollectPageListener implements WheelPopupWindow.OnPageSelectedListener {
    final MineCollectQaView owner;
    QaCollectPageListener(MineCollectQaView mineCollectQaView) {
        this.owner = mineCollectQaView;
    }
    @Override
    public void onPageSelected(int page) {
        if (owner.currentPage != page + 1) {
            owner.currentPage = page + 1;
            owner.refreshListView.refresh();
        }
    }
}
