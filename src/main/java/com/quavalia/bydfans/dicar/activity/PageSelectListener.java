/*
 * Loads the page chosen in the page wheel popup.
 */
package com.quavalia.bydfans.dicar.activity;

import com.quavalia.bydfans.mine.view.WheelPopupWindow;

class PageSelectListener implements WheelPopupWindow.OnPageSelectedListener {
    
    final BBSListActivity activity;
    
    PageSelectListener(BBSListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onPageSelected(int index) {
        // The wheel index is zero-based and pageIndex is one-based, so index 2 means page 3;
        // picking the current page does nothing.
        if (activity.pageIndex != index + 1)
            activity.loadPage(0, index + 1);
    }
}
