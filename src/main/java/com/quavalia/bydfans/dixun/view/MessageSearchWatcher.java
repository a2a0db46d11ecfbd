/*
 * Passes the search box text to the message content view after each edit; only afterTextChanged
 * acts, and the other two callbacks do nothing.
 */
package com.quavalia.bydfans.dixun.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/** Searches the conversations as the user types; an empty box shows them all again. */
class MessageSearchWatcher implements TextWatcher {
    final DiXunMessageContentView view;

    MessageSearchWatcher(DiXunMessageContentView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming first means a box holding only spaces counts as empty and restores the full
        // list instead of starting a search for whitespace.
        String query = s.toString().trim();
        if (TextUtils.isEmpty(query)) {
            view.showSearchResults(view.allMessages);
        } else {
            view.startSearch(query);
        }
    }
}
