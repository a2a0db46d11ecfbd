package com.quavalia.bydfans.home.functions.winwin.activity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class AddRefereeSubmitDismissListener implements ConfirmDialog.DialogClickListener {

    final AddRefereeSubmitTask task;

    AddRefereeSubmitDismissListener(AddRefereeSubmitTask t) {
        task = t;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int which, Object data) {
        // Only dismisses the submit failure prompt.
        dialog.dismiss();
    }
}
