/*
 * Dialog button listener that closes the ConfirmDialog and starts LoginOrRegistActivity for a
 * result, launched from the JsBridge's owner.
 */
package com.quavalia.bydfans.home.activity;

import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.widget.ConfirmDialog;

class WebCarKnowLoginClickListener implements ConfirmDialog.DialogClickListener {

    final WebCarKnowActivity.JsBridge owner;

    WebCarKnowLoginClickListener(WebCarKnowActivity.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(ConfirmDialog paramConfirmDialog, int paramInt, Object paramObject) {
        paramConfirmDialog.dismiss();
        // Request code 42 is the value the owner must match to recognise this login result.
        ActivityNavigator.startActivityForResult(owner.owner, LoginOrRegistActivity.class, 42);
    }
}
