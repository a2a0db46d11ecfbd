/*
 * Closes the ConfirmDialog on click and then calls AddRefereeActivity.submitDetail, so the dialog
 * is gone before the submission starts.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class AddRefereeConfirmListener implements ConfirmDialog.DialogClickListener {

    final AddRefereeActivity activity;


    AddRefereeConfirmListener(AddRefereeActivity a) {
        activity = a;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int which, Object data) {
        dialog.dismiss();
        activity.submitDetail();
    }
}
