/*
 * Connects the letter index bar to DiXunSendChatActivity's contact list. A touched letter is shown
 * in an overlay and the list jumps to that letter's first row; when no letter is selected, the
 * overlay is hidden.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

import com.quavalia.bydfans.commentbase.callback.TextCallback;

class LetterSelectListener implements TextCallback {

    final DiXunSendChatActivity activity;

    LetterSelectListener(DiXunSendChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String letter) {
        activity.letterText.setVisibility(View.VISIBLE);
        activity.letterText.setText(letter);
        // A letter with no entry in firstIndexes still shows in the overlay, but the list stays
        // where it is.
        if (this.activity.adapter.firstIndexes.containsKey(letter)) {
            activity.listView.setSelection(this.activity.adapter.firstIndexes.get(letter));
        }
    }

    @Override
    public void onNoResult() {
        activity.letterText.setVisibility(View.GONE);
    }
}
