/*
 * Dismisses the failure dialog that AddRefereeSendCodeTask opens, with no retry and no change to
 * the activity.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class AddRefereeSendCodeDismissListener implements ConfirmDialog.DialogClickListener {

    final AddRefereeSendCodeTask task;

    AddRefereeSendCodeDismissListener(AddRefereeSendCodeTask t) {
        task = t;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int which, Object data) {
        dialog.dismiss();
    }
}
