/*
 * Confirm-button handler for a dialog on the order detail screen: it closes the dialog and then
 * asks the activity to reload the order detail.
 */
package com.quavalia.bydfans.mine.activity.serve;

import com.quavalia.bydfans.widget.ConfirmDialog;

class CancelOrderConfirmListener implements ConfirmDialog.DialogClickListener {

    final OrderDetailActivity activity;

    CancelOrderConfirmListener(OrderDetailActivity activity) {
           this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int which, Object tag)  {
         dialog.dismiss();
activity.reloadDetail();
    }

}
