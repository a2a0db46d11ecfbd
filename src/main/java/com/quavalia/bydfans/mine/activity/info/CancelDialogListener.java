/*
 * Dialog click handler for the cancel choice of a confirm dialog; it only dismisses the dialog and
 * leaves the activity unchanged.
 */
package com.quavalia.bydfans.mine.activity.info;

import com.quavalia.bydfans.widget.ConfirmDialog;

class CancelDialogListener implements ConfirmDialog.DialogClickListener {
    final MineInfoActivity activity;

    CancelDialogListener(MineInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int which, Object data) {
        dialog.dismiss();
    }
}
