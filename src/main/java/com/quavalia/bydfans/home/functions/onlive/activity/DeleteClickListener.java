/*
 * Backspace handler for the live chat input, deleting either one character or a whole emoji code
 * just before the cursor.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.view.View;

import com.quavalia.bydfans.util.StringValidator;

class DeleteClickListener implements View.OnClickListener
{
    final OnLiveActivity activity;

    @Override
    public void onClick(View view)
    {
        int i = activity.messageEdit.getSelectionStart();
        String s = activity.messageEdit.getText().toString();
        // A cursor at 0, or a selection of -1 when there is no selection, deletes nothing.
        if (i >= 1)
        {
            // an 11-character code before the cursor is removed as a whole
            if (i >= 11 && StringValidator.isEmojiCode(s.substring(i - 11, i)))
            {
                // For example, with the cursor at 15 the code checks characters 4 to 14.
                activity.messageEdit.getText().delete(i - 11, i);
            } else
            {
                activity.messageEdit.getText().delete(i - 1, i);
            }
        }
    }

    DeleteClickListener(OnLiveActivity onliveactivity)
    {
        activity = onliveactivity;
    }
}
