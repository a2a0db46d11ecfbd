/*
 * Negative button of the login prompt built in JsBridge.openUser; it only closes the dialog and
 * leaves the page as it was.
 */
package com.quavalia.bydfans.dicar.bridge;

import com.quavalia.bydfans.widget.ConfirmDialog;

class CancelClickListener implements ConfirmDialog.DialogClickListener {
    final JsBridge bridge;

    CancelClickListener(JsBridge jsBridge) {
        this.bridge = jsBridge;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int which, Object data) {
        dialog.dismiss();
    }
}
