/*
 * Dialog button listener holding a WebCarKnowActivity.JsBridge. Its click only dismisses the
 * ConfirmDialog and takes no other action.
 */
package com.quavalia.bydfans.home.activity;

import com.quavalia.bydfans.widget.ConfirmDialog;

class WebCarKnowDismissListener implements ConfirmDialog.DialogClickListener {
    final WebCarKnowActivity.JsBridge owner;

    WebCarKnowDismissListener(WebCarKnowActivity.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(ConfirmDialog paramConfirmDialog, int paramInt, Object paramObject) {
        paramConfirmDialog.dismiss();
    }
}
