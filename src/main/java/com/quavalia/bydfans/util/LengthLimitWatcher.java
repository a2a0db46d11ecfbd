/*
 * Caps an EditText at maxLength characters. After every change, longer text is cut to its first
 * maxLength characters and the optional hint is toasted. The counter view always shows the current
 * length over the limit, for example "10/10" after pasting 12 characters into a field limited to
 * 10.
 */
package com.quavalia.bydfans.util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

final class LengthLimitWatcher implements TextWatcher {
    final int maxLength;
    final String hint;
    final TextView counter;
    final EditText editText;

    LengthLimitWatcher(EditText editText, int maxLength, String hint, TextView counter) {
        this.editText = editText;
        this.maxLength = maxLength;
        this.hint = hint;
        this.counter = counter;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        Editable editable2 = editText.getText();
        int j = editable2.length();

        if (j > maxLength) {
            if (!TextUtils.isEmpty(hint)) {
                ToastUtils.showToast(editText.getContext(), hint);
            }

            int selectEndIndex = Selection.getSelectionEnd(editable2);
            String str = editable2.toString();
            String newString = str.substring(0, maxLength);
            // setText runs this watcher again, but the shorter text passes the length check, so
            // that nested call only updates the counter.
            editText.setText(newString);
            Editable etable = editText.getText();

            // The old cursor end can lie past the cut text, so it is clamped to the new length.
            if (selectEndIndex > etable.length()) {
                selectEndIndex = etable.length();
            }
            Selection.setSelection(etable, selectEndIndex);
        }
        counter.setText(editText.getText().toString().length() + "/" + maxLength);
    }
}
