/*
 * Filters the bank menu as the search text changes, showing the clear icon only while the field
 * has text.
 */
package com.quavalia.bydfans.home.functions.winwin.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SelectBankMenuTextWatcher implements TextWatcher {

    final SelectBinkMenuActivity activity;

    SelectBankMenuTextWatcher(SelectBinkMenuActivity a) {
        activity = a;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.searchEdit.setClearIconVisible(s.length() > 0);
        // The whole current text is passed each time, including the empty string after the field
        // is cleared.
        String keyword = s.toString();
        activity.filterBanks(keyword);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
