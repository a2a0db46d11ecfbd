/*
 * Click handler that empties the search box; setText notifies the box's text watchers, so results
 * reset along the same path as typing.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.view.View;

class SearchClearListener
    implements View.OnClickListener {

    final SearchChatRecordActivity activity;

    SearchClearListener(SearchChatRecordActivity searchchatrecordactivity)
    {
        activity = searchchatrecordactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.searchEdit.setText("");
    }
}
