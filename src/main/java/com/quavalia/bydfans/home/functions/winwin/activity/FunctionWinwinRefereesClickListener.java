package com.quavalia.bydfans.home.functions.winwin.activity;

import android.view.View;

import com.quavalia.bydfans.commentbase.activity.LoginOrRegistActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.UserSession;

class FunctionWinwinRefereesClickListener implements View.OnClickListener {

    final FunctionWinwinActivity activity;

    FunctionWinwinRefereesClickListener(FunctionWinwinActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // Logged-out users are sent to login first.
        if (!UserSession.isLoggedIn()) {
            ActivityNavigator.startActivity(activity, LoginOrRegistActivity.class);
        } else {
            // Only car owners set referees for their cars; others are offered the owner
            // certification. Putting the constant first lets a null status fall through to it.
            if ("1".equals(TApplication.userInfo.getIsCarOwner())) {
                // The unread count is passed with the key "field_no_read_num".
                ActivityNavigator.startActivityWithExtra(activity, RefereesActivity.class, activity.unreadMessageCount, "field_no_read_num");
            } else {
                DialogUtils.showExitLoginDialog(activity);
            }
        }
    }
}
