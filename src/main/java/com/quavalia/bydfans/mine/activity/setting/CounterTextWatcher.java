/*
 * Updates the feedback form's character counter on every edit, shown as the current length over
 * 250.
 */
package com.quavalia.bydfans.mine.activity.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 反馈输入内容监听，动态更新输入字数
 */
class CounterTextWatcher implements TextWatcher {

    private final MySuggestActivity activity;

    CounterTextWatcher(MySuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length counts UTF-16 chars, so 12 typed characters show "12/250". The 250 is only
        // displayed here and is not enforced.
        activity.numText.setText(s.toString().length() + "/" + 250);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
