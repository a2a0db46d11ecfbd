/*
 * Reacts to the single-chat message box gaining focus. It makes the window resize for the soft
 * keyboard, resets the input area and scrolls the message list to its end. When text is already
 * present it replaces the voice button with the send button.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

class ChatInputFocusListener implements View.OnFocusChangeListener {
    final ChatActivity activity;

    ChatInputFocusListener(ChatActivity activity) {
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
            activity.resetInputLayout();
            // Selecting index messages.size() targets the position after the last message, so the
            // newest item stays in view once the keyboard shrinks the window.
            activity.listView.getRefreshableView().setSelection(activity.messages.size() );

        }
        // pendingFlag is set true at the end of every call, focus loss included. The first call
        // that sees it false therefore skips refreshInputMode. After that, any focus gain on empty
        // text takes this branch.
        if (hasFocus && TextUtils.isEmpty(text) && activity.pendingFlag) {

            activity.refreshInputMode(true);
            activity.listView.getRefreshableView().setSelection(activity.messages.size() );


        } else if (hasFocus && !TextUtils.isEmpty(text)) {
            activity.voiceButton.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
        }
        activity.pendingFlag = true;
    }
}
