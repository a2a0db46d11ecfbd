/*
 * Handles the backspace button of the group chat input: it removes text just before the selection
 * start, treating an 11-character emoji code as a single unit so that a code is never left half
 * deleted.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

import com.quavalia.bydfans.util.StringValidator;

class BackspaceClickListener implements View.OnClickListener {
    final GroupChatActivity activity;

    BackspaceClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the selection start is read. With a range selected, deletion happens before the
        // range. At position 0 nothing is deleted.
        int count = activity.messageEdit.getSelectionStart();
        String text = activity.messageEdit.getText().toString();
        if (count >= 1) {
            // delete a whole 11-character code before the cursor, otherwise a single character
            if (count >= 11 && StringValidator.isEmojiCode(text.substring(count - 11, count))) {
                activity.messageEdit.getText().delete(count - 11, count);
            } else {
                activity.messageEdit.getText().delete(count - 1, count);
            }
        }
    }
}
