/*
 * Confirm handler for logging out: it closes the dialog, clears the session and the shared
 * logged-in flags, tells the caller and any receivers, then closes the info page and shows a
 * farewell toast.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.mine.fragment.MineFragment;
import com.quavalia.bydfans.util.ToastUtils;
import com.quavalia.bydfans.util.UserSession;
import com.quavalia.bydfans.widget.ConfirmDialog;

class LogoutConfirmListener implements ConfirmDialog.DialogClickListener {
    final MineInfoActivity activity;

    LogoutConfirmListener(MineInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(ConfirmDialog dialog, int which, Object data) {
        dialog.dismiss();
        UserSession.logout();
        MineFragment.dataLoaded = false;
        TApplication.isLoggedIn = false;
        // Result code 35 is what the launching screen receives back from this activity.
        this.activity.setResult(35);
        // Receivers registered for this action learn of the logout.
        Intent intent = new Intent("com.quavalia.bydfans.mine.fragment.MineFragment.login.out");
        this.activity.sendBroadcast(intent);
        this.activity.finish();
        ToastUtils.showToast(this.activity, this.activity.getString(R.string.activity_login_exit_message));
    }
}
