/*
 * Keeps the feedback theme field at 30 characters or fewer. When an edit pushes the text past 30,
 * it removes the character before the cursor together with any selection, writes the text back and
 * moves the cursor back by one.
 */
package com.quavalia.bydfans.mine.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;

import com.quavalia.bydfans.util.ToastUtils;

/**
 * 超出字数限制监听器
 */
class LengthLimitWatcher implements TextWatcher {

    private final MySuggestActivity activity;

    LengthLimitWatcher(MySuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The selection is read after the edit, so the cursor sits just after the character that
        // was typed.
        int selectionStart = activity.themeEdit.getSelectionStart();
        int selectionEnd = activity.themeEdit.getSelectionEnd();
        if (s.length() > 30) {
            // With 31 characters and the cursor at 31, this deletes range 30..31, the character
            // that was just typed.
            s.delete(selectionStart - 1, selectionEnd);
            activity.themeEdit.setText(s);
            activity.themeEdit.setSelection(selectionStart - 1);
            ToastUtils.showToast(activity, "");
        }
    }
}
