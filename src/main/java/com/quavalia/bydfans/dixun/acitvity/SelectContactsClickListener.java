/*
 * Toggles select-all in SelectContactsActivity and updates the title counter to match.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.view.View;

class SelectContactsClickListener implements View.OnClickListener {

    final SelectContactsActivity activity;

    SelectContactsClickListener(SelectContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleSelectAll();
        // The count is read after the toggle, so the counter shows how many entries remain in
        // checkedMap.
        activity.titleView.getTxt_right_count().setText(String.valueOf(activity.contactAdapter.checkedMap.size()));
    }
}
