/*
 * Limits the referee detail input of AddRefereeActivity to 200 characters and writes the remaining
 * count into the activity's inputCountView. onTextChanged records the latest text, and
 * afterTextChanged updates the count and trims any excess.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.text.Editable;
import android.text.TextWatcher;

class LimitTextWatcher implements TextWatcher {
    private CharSequence lastText;
    private int selectionStart;
    private int selectionEnd;
    private final int maxLength;
    final AddRefereeActivity activity;

    LimitTextWatcher(AddRefereeActivity activity) {
        this.activity = activity;
        maxLength = 200;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastText = s;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        int remainLength = maxLength - s.length();
        activity.inputCountView.setText("" + remainLength);
        selectionStart = activity.detailInput.getSelectionStart();
        selectionEnd = activity.detailInput.getSelectionEnd();
        // The trim removes the excess just before the cursor. Example: 205 characters with the
        // cursor at 205 gives excess 5 and end 205, deletes 200 to 205, and puts the cursor at
        // 200. With the cursor at 2, end becomes max(2, 5) = 5, so characters 0 to 5 are removed
        // and the cursor goes to 0.
        if (lastText.length() > maxLength) {
            int excess = s.length() - maxLength;
            int end = Math.max(selectionStart, excess);
            s.delete(end - excess, end);
            int tempSelection = end - excess;
            activity.detailInput.setText(s);
            activity.detailInput.setSelection(tempSelection);
        }
    }
}
