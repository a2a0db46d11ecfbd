/*
 * Click listener with an empty body. Registering it makes the view clickable, so taps are absorbed
 * without doing anything.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

class RecordEmptyClickListener implements View.OnClickListener {
    final GroupChatRecordActivity activity;

    RecordEmptyClickListener(GroupChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // do nothing
    }
}
