/*
 * A click handler that dismisses the dialog and finishes the activity, then sets the exit
 * animations; overridePendingTransition is called right after finish so they replace the default
 * transition.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.app.Dialog;
import android.view.View;

import com.quavalia.bydfans.R;

class ShareCancelClickListener implements View.OnClickListener {

    final GroupChatActivity activity;
    final Dialog dialog;

    ShareCancelClickListener(GroupChatActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.activity.finish();
        this.activity.overridePendingTransition(R.anim.exit_enter, R.anim.exit_exit);
    }
}
