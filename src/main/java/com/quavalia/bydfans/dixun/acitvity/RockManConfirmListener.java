/*
 * Confirm button of a RockManActivity dialog. It dismisses the dialog first and then calls
 * refreshRockMen; the which and position arguments are unused.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class RockManConfirmListener implements ConfirmDialog.DialogClickListener {

    final RockManActivity activity;

    RockManConfirmListener(RockManActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int which, Object position) {
        dialog.dismiss();
        activity.refreshRockMen();
    }
}
