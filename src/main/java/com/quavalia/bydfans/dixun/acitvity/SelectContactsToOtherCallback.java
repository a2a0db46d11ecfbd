/*
 * Drives the letter index bar for SelectContactsToOtherActivity, showing the touched letter and
 * jumping to its first contact.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

import com.quavalia.bydfans.commentbase.callback.TextCallback;

class SelectContactsToOtherCallback implements TextCallback {

    final SelectContactsToOtherActivity activity;

    SelectContactsToOtherCallback(SelectContactsToOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String key) {
        activity.letterTextView.setVisibility(View.VISIBLE);
        activity.letterTextView.setText(key);
        // contactAdapter only exists once SelectContactsToOtherTask has loaded the roster, so a
        // touch before that only shows the letter.
        if (activity.contactAdapter != null && activity.contactAdapter.positionIndex.containsKey(key)) {
            activity.contactListView.setSelection(activity.contactAdapter.positionIndex.get(key).intValue());
        }
    }

    @Override
    public void onNoResult() {
        activity.letterTextView.setVisibility(View.GONE);
    }
}
