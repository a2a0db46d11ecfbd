/*
 * Click handler that has MineCompleteInfoActivity refresh the check code used by the phone login
 * form.
 */
package com.quavalia.bydfans.mine.activity.info;

import android.view.View;

class SecondClickListener implements View.OnClickListener {
    final MineCompleteInfoActivity activity;

    SecondClickListener(MineCompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.refreshPhoneCheckCode();
    }
}
