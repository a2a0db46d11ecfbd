/*
 * Group chat version of the message box focus handler. On focus gain it lets the window resize for
 * the keyboard, shows the voice bar and scrolls past the last message. When text is present it
 * swaps the voice button for the send button.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

class InputFocusListener implements View.OnFocusChangeListener {
    final GroupChatActivity activity;

    InputFocusListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Editable text = activity.messageEdit.getText();
        if (hasFocus) {
            activity.getWindow()
                    .setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            activity.showVoiceBar();
            activity.listView.getRefreshableView().setSelection(activity.messages.size());
        }
        // sendReady is set true at the end of every call, focus loss included. Only the first call
        // that sees it false skips refreshInputMode on empty text.
        if (hasFocus && TextUtils.isEmpty(text) && activity.sendReady) {
            activity.refreshInputMode(true);
        } else if (hasFocus && !TextUtils.isEmpty(text)) {
            activity.voiceButton.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
        }
        activity.sendReady = true;
    }
}
