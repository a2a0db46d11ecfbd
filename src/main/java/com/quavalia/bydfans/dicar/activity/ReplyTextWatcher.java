/*
 * Recomputes whether the send action is clickable after any edit in the watched field.
 */
package com.quavalia.bydfans.dicar.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Enables or disables the send button according to required input fields.
 */
class ReplyTextWatcher implements TextWatcher {

    final NewsSendReplyActivity activity;

    ReplyTextWatcher(NewsSendReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Send needs message text that is not blank, plus a non-empty title only in mode 3. The
        // title is not trimmed, so a title of spaces counts.
        if (!TextUtils.isEmpty(activity.messageEdit.getText().toString().trim())
                && (!TextUtils.isEmpty(activity.titleEdit.getText().toString()) || NewsSendReplyActivity.replyMode != 3)) {
            activity.titleView.setRightClickable(true);
        } else {
            activity.titleView.setRightClickable(false);
        }
    }
}
