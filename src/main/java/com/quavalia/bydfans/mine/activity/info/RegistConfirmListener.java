/*
 * Handles the confirm button of the register prompt shown by BindExistingAccountTask. It dismisses
 * the dialog and starts RegistActivity, passing on the extras of the intent that opened
 * MineCompleteInfoActivity. The button index and object arguments are ignored.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.os.Bundle;

import com.quavalia.bydfans.commentbase.activity.RegistActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.widget.ConfirmDialog;

class RegistConfirmListener implements ConfirmDialog.DialogClickListener {
    final BindExistingAccountTask parent;

    @Override
    public void onClick(ConfirmDialog confirmdialog, int i, Object obj) {
        confirmdialog.dismiss();
        Bundle bundle = parent.activity.getIntent().getExtras();
        ActivityNavigator.startActivity(parent.activity, RegistActivity.class, bundle);
    }

    RegistConfirmListener(BindExistingAccountTask task) {
        parent = task;
    }
}
