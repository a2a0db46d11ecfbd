/*
 * Switches the form when a mode button becomes checked, hiding the login layout. If the static
 * loginMode is 1, it shows the phone bind layout with a "绑定" button and requests a new phone check
 * code. Otherwise it shows the new user layout with a "创建" button.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.view.View;
import android.widget.CompoundButton;

class LoginModeCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final MineCompleteInfoActivity activity;

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
        // Unchecking does nothing, so the layouts change only when a button turns checked.
        if (flag) {
            activity.loginLayout.setVisibility(View.GONE);
            if (MineCompleteInfoActivity.loginMode == 1) {
                activity.newUserLayout.setVisibility(View.GONE);
                activity.phoneLoginLayout.setVisibility(View.VISIBLE);
                activity.loginButton.setText("绑定");
                activity.refreshPhoneCheckCode();
            } else {
                activity.newUserLayout.setVisibility(View.VISIBLE);
                activity.phoneLoginLayout.setVisibility(View.GONE);
                activity.loginButton.setText("创建");
            }
        }
    }

    LoginModeCheckedListener(MineCompleteInfoActivity mineCompleteInfoActivity) {
        activity = mineCompleteInfoActivity;
    }
}
