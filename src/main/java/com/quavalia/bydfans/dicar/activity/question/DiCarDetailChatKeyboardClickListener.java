/*
 * Keyboard button handler whose only action is ViewUtils.toggleSoftInput(false, activity) on the
 * chat screen.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;

import com.quavalia.bydfans.util.ViewUtils;

class DiCarDetailChatKeyboardClickListener implements View.OnClickListener {
    final DiCarDetailChatActivity activity;

    DiCarDetailChatKeyboardClickListener(DiCarDetailChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ViewUtils.toggleSoftInput(false, activity);
    }
}
