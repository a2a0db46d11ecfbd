/*
 * Drives the letter index bar for SelectContactsActivity. Touching a letter shows it in an overlay
 * and jumps the list to that letter's first contact.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

import com.quavalia.bydfans.commentbase.callback.TextCallback;

class SelectContactsCallback implements TextCallback {

    final SelectContactsActivity activity;

    SelectContactsCallback(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String key) {
        activity.letterTextView.setVisibility(View.VISIBLE);
        activity.letterTextView.setText(key);
        // A letter with no contact has no entry in positionIndex; the overlay still shows, but the
        // list stays where it is.
        if (activity.contactAdapter.positionIndex.containsKey(key)) {
            activity.contactListView.setSelection(activity.contactAdapter.positionIndex.get(key).intValue());
        }
    }

    @Override
    public void onNoResult() {
        activity.letterTextView.setVisibility(View.GONE);
    }
}
