/*
 * Uppercases an EditText's text when its last character is a lowercase ASCII letter. It does this
 * by posting UpperCaseRunnable 300 ms later rather than editing inside the callback.
 */
package com.quavalia.bydfans.util;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class UpperCaseWatcher implements TextWatcher {
    final EditText editText;

    UpperCaseWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();

        if (text.length() == 0)
            return;
        String temp0 = text.substring(text.length() - 1, text.length());
        char[] temp = temp0.toCharArray();
        char itemChar = temp[0];
        // 如果是小写才进入
        if (itemChar >= 97 && itemChar <= 122) {
            new Handler().postDelayed(new UpperCaseRunnable(this, text), 300L);
        }
    }
}
