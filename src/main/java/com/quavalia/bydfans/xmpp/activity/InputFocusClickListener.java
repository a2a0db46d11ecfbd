/*
 * When the group chat's input is tapped, asks for the soft keyboard with window resizing and shows
 * the voice bar. It then swaps the voice and send buttons according to whether the box holds text.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

class InputFocusClickListener implements View.OnClickListener {
    final GroupChatActivity activity;

    InputFocusClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        activity. showVoiceBar();
        Editable textContent = activity.messageEdit.getText();
        // Empty text shows the voice button and hides send; any text does the reverse. This
        // matches what InputTextWatcher does after each edit.
        if (TextUtils.isEmpty(textContent)) {
            activity.voiceButton.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(textContent)) {
            activity.voiceButton.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
        }
    }
}
