/*
 * Listens for chat service broadcasts while an invitation is pending and ends the waiting state.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ToastUtils;

class SelectContactsReceiver extends BroadcastReceiver {

    final SelectContactsActivity activity;

    SelectContactsReceiver(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // On a successful send, the dialog closes, a success toast shows and the screen finishes.
        if ("com.quavalia.bydfans.service.ChatService.sendrequestsuccess".equals(intent.getAction())) {
            DialogUtils.dismissLoading();
            ToastUtils.showToast(activity, activity.getString(R.string.activity_invitefriend_success));
            activity.finish();
        } else {
            // On a disconnect, the dialog closes and a network toast shows, but the screen stays
            // open so the user can submit again. Other actions are ignored.
            if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.disconnect")) {
                DialogUtils.dismissLoading();
                ToastUtils.showToast(activity, activity.getString(R.string.exception_net_not_good_except));
            }
        }

    }

}
