/*
 * Cancel handler for a dialog on the order detail screen; it closes the dialog and changes nothing
 * else.
 */
package com.quavalia.bydfans.mine.activity.serve;

import com.quavalia.bydfans.widget.ConfirmDialog;

class StoreDialogCancelListener implements ConfirmDialog.DialogClickListener {

    final OrderDetailActivity activity;

    StoreDialogCancelListener(OrderDetailActivity activity) {
           this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int which, Object tag)  {
         dialog.dismiss();
    }

}
