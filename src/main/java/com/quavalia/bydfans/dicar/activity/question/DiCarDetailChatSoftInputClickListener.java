/*
 * Click handler that asks the window to show the soft keyboard and resize the layout for it, the
 * same mode the chat input sets when it gains focus.
 */
package com.quavalia.bydfans.dicar.activity.question;

import android.view.View;
import android.view.WindowManager;

class DiCarDetailChatSoftInputClickListener implements View.OnClickListener {
    final DiCarDetailChatActivity activity;

    DiCarDetailChatSoftInputClickListener(DiCarDetailChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
