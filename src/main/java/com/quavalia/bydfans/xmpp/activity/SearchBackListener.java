/*
 * Closes the chat record search screen when clicked.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

import com.quavalia.bydfans.R;

class SearchBackListener
    implements View.OnClickListener {

    final SearchChatRecordActivity activity;

    SearchBackListener(SearchChatRecordActivity searchchatrecordactivity)
    {
        activity = searchchatrecordactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.finish();
        // Called after finish so that the closing transition uses no enter animation and
        // R.anim.enter_down as the exit animation.
        activity.overridePendingTransition(0, R.anim.enter_down);
    }
}
