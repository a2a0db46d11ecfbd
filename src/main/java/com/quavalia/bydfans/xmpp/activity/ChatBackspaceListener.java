/*
 * Acts as a backspace key for the chat input: each click deletes text just before the cursor,
 * removing a whole face code when one ends there and a single character otherwise.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

import com.quavalia.bydfans.util.StringValidator;

class ChatBackspaceListener
    implements View.OnClickListener {

    final ChatActivity activity;

    ChatBackspaceListener(ChatActivity chatactivity)
    {
        activity = chatactivity;
    }

    @Override
    public void onClick(View view)
    {
        int i = activity.messageEdit.getSelectionStart();
        String text = activity.messageEdit.getText().toString();
        if (i >= 1)
        {
            // an 11-character face code before the cursor is removed as a whole
            if (i >= 11 && StringValidator.isEmojiCode(text.substring(i - 11, i)))
            {
                activity.messageEdit.getText().delete(i - 11, i);
                return;
            }
            // A cursor at 0 deletes nothing; with the cursor at 5, too close to the start for a
            // face code, only the character at index 4 goes.
            activity.messageEdit.getText().delete(i - 1, i);
        }
    }
}
