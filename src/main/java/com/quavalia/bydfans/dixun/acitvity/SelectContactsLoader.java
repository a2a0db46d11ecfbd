/*
 * Fills the activity's contactNames with the names ChatDataManager finds for the given keyword.
 */
package com.quavalia.bydfans.dixun.acitvity;

import com.quavalia.bydfans.util.ChatDataManager;

import java.util.ArrayList;

class SelectContactsLoader implements Runnable {

    final SelectContactsActivity activity;
    final String keyword;

    SelectContactsLoader(SelectContactsActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        // A new list is made on each run, so names from an earlier keyword are not kept.
        activity.contactNames = new ArrayList<>();
        activity.contactNames.addAll(new ChatDataManager().queryContactNames(keyword));
    }
}
