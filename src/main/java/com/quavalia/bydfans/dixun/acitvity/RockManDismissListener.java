/*
 * Dialog button listener that only dismisses the dialog and ignores the which and data arguments.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class RockManDismissListener implements ConfirmDialog.DialogClickListener {

    final RockManActivity activity;

    RockManDismissListener(RockManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int which, Object data) {
        dialog.dismiss();
    }
}
