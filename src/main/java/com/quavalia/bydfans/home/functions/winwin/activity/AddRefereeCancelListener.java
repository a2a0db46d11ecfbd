/*
 * Closes the ConfirmDialog it is registered on when clicked, leaving AddRefereeActivity as it was
 * and starting no request.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class AddRefereeCancelListener implements ConfirmDialog.DialogClickListener {

    final AddRefereeActivity activity;

    AddRefereeCancelListener(AddRefereeActivity a) {
        activity = a;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int which, Object data) {
        dialog.dismiss();
    }
}
