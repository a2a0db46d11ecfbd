/*
 * Converts the zero-based wheel index into a page number and loads it, so index 0 loads page 1.
 */
package com.quavalia.bydfans.mine.view;

class ForwardPageListener implements WheelPopupWindow.OnPageSelectedListener {
    final MineForwardView outer;

    ForwardPageListener(MineForwardView mineForwardView) {
        this.outer = mineForwardView;
    }

    @Override
    public void onPageSelected(int i) {
        this.outer.loadPage(i + 1, true, true);
    }
}
