/*
 * Each touched letter is shown in the overlay text, and the list is moved to that letter's
 * position in the adapter's positionByName map. When the touch gives no letter, the overlay is
 * hidden.
 */
package com.quavalia.bydfans.dixun.view;

import android.view.View;

import com.quavalia.bydfans.commentbase.callback.TextCallback;

/** The letter index: shows the touched letter and jumps to that letter's first friend. */
class LetterIndexListener implements TextCallback {
    final DiXunFriendContentView view;

    LetterIndexListener(DiXunFriendContentView view) {
        this.view = view;
    }

    @Override
    public void onResult(String letter) {
        view.letterTextView.setVisibility(View.VISIBLE);
        view.letterTextView.setText(letter);
        // A letter with no entry leaves the list where it is.
        if (view.adapter.positionByName.containsKey(letter)) {
            view.listView.getRefreshableView().setSelection(view.adapter.positionByName.get(letter));
        }
    }

    @Override
    public void onNoResult() {
        view.letterTextView.setVisibility(View.GONE);
    }
}
