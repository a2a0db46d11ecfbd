/*
 * Runs the live chat input through TextFilter after each edit and keeps the cursor close to where
 * it was.
 */
package com.quavalia.bydfans.home.functions.onlive.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.quavalia.bydfans.util.TextFilter;

class FormattingTextWatcher
    implements TextWatcher
{
    final OnLiveActivity activity;

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
        String s2 = activity.messageEdit.getText().toString();
        String s = TextFilter.INSTANCE.filter(s2);
        if (!s2.equals(s))
        {
            // The cursor moves back by the number of characters removed. For example, with the
            // cursor at 5 and one character filtered out, it moves to 4.
            int cursor = activity.messageEdit.getSelectionEnd() - (s2.length() - s.length());
            // setText fires this watcher again, and the equals check ends that repeat once the
            // filter leaves the text unchanged.
            activity.messageEdit.setText(s);
            // The cursor is clamped to the range 0 to the length of the new text, so setSelection
            // never gets an index outside the text.
            activity.messageEdit.setSelection(Math.max(0, Math.min(cursor, s.length())));
        }
    }

    FormattingTextWatcher(OnLiveActivity onliveactivity)
    {
        activity = onliveactivity;
    }
}
