/*
 * Unlocks the reply composer's bottom panel: when it is locked, clears the lock, resets input
 * state, hides the keyboard and shows the down arrow; otherwise the click does nothing.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

import com.quavalia.bydfans.R;

/**
 * Dismisses bottom reply controls and keyboard state when clicked.
 */
class HideReplyClickListener implements View.OnClickListener {

    final NewsSendReplyActivity activity;

    HideReplyClickListener(NewsSendReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.locked) {
            activity.locked = false;
            activity.resetInputState();
            activity.toggleKeyboard(false);
            activity.sendButton.setImageResource(R.drawable.arrow_down);
        }
    }
}
