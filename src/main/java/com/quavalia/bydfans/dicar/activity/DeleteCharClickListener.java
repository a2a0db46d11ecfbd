/*
 * Acts as a backspace key for the reply composer's focused editor, removing either one character
 * or an 11-character code that StringValidator recognises.
 */
package com.quavalia.bydfans.dicar.activity;

import android.view.View;

import com.quavalia.bydfans.util.StringValidator;

/**
 * Deletes the character before the cursor in the active editor, or a whole
 * recognised 11-character token.
 */
class DeleteCharClickListener implements View.OnClickListener {

    final NewsSendReplyActivity activity;

    DeleteCharClickListener(NewsSendReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentEditText.isFocused()) {
            int start = activity.currentEditText.getSelectionStart();
            String content = activity.currentEditText.getText().toString();

            // Nothing happens at cursor 0 or when the editor lacks focus. Example: at cursor 15,
            // indexes 4 to 14 are checked first; a match removes all eleven, otherwise only index
            // 14 goes.
            if (start >= 1) {
                if (start >= 11 && StringValidator.isEmojiCode((content.substring(start - 11, start)))) {
                    activity.currentEditText.getText().delete(start - 11, start);
                } else
                    activity.currentEditText.getText().delete(start - 1, start);
            }
        }
    }
}
