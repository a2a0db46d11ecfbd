/*
 * Reacts to the bind option being checked by showing only the login panel and setting its button
 * label; unchecking changes nothing here.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.view.View;
import android.widget.CompoundButton;

import com.quavalia.bydfans.R;

class BindCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final MineCompleteInfoActivity activity;

    BindCheckedListener(MineCompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            activity.newUserLayout.setVisibility(View.GONE);
            activity.phoneLoginLayout.setVisibility(View.GONE);
            activity.loginLayout.setVisibility(View.VISIBLE);
            // With loginMode 1 the button gets a fixed bind label and a fresh check code is
            // fetched; any other mode uses the login-with-bind string resource.
            if (MineCompleteInfoActivity.loginMode == 1) {
                activity.loginButton.setText("\u7ed1\u5b9a");
                activity.refreshCheckCode();
            } else {
                activity.loginButton.setText(activity.getString(R.string.login_with_bind));
            }
        }
    }
}
