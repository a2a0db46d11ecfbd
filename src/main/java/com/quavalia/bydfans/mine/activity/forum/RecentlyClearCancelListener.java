/*
 * Negative button of the clear-records dialog.
 */
package com.quavalia.bydfans.mine.activity.forum;

import com.quavalia.bydfans.widget.ConfirmDialog;

class RecentlyClearCancelListener implements ConfirmDialog.DialogClickListener {
    final RecentlyClearClickListener clickListener;

    RecentlyClearCancelListener(RecentlyClearClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int witch, Object object) {
        // Only closes the dialog; no request is sent and the records stay.
        dialog.dismiss();
    }
}
