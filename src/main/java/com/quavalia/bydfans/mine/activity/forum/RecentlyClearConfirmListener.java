/*
 * Positive button of the clear dialog: it dismisses the dialog and picks the clear request from
 * the selected tab.
 */
package com.quavalia.bydfans.mine.activity.forum;

import com.quavalia.bydfans.widget.ConfirmDialog;

class RecentlyClearConfirmListener implements ConfirmDialog.DialogClickListener {
    final RecentlyClearClickListener clickListener;

    RecentlyClearConfirmListener(RecentlyClearClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int witch, Object object) {
        dialog.dismiss();
        // Tab 3 (live) uses the live-history request without a loading dialog. Tabs 0 to 2 use the
        // forum request keyed by getTabKey.
        if (clickListener.activity.currentTab == 3) {
            clickListener.activity.clearRecords();
        } else {
            clickListener.activity.clearRecordsWithLoading();
        }
    }
}
