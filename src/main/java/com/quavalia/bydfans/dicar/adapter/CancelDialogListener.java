/*
 * Negative-button handler for the login prompt built by MemberAvatarClickListener. Clicking it
 * closes the dialog without starting any sign-in.
 */
package com.quavalia.bydfans.dicar.adapter;

import com.quavalia.bydfans.widget.ConfirmDialog;

class CancelDialogListener implements ConfirmDialog.DialogClickListener {
    final MemberAvatarClickListener parent;

    CancelDialogListener(final MemberAvatarClickListener memberavatarclicklistener) {
        parent = memberavatarclicklistener;
    }

    @Override
    public void onClick(final ConfirmDialog confirmDialog, final int num, final Object obj) {
        confirmDialog.dismiss();
    }
}
