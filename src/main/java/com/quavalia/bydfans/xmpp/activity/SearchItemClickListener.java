/*
 * Opens the full record view for a clicked search hit. It finds the hit's position in
 * searchResults by comparing message text, puts that index in a bundle as selectRecordIndex, and
 * starts either ChatRecordActivity or GroupChatRecordActivity depending on the static search mode.
 * It sets the target's static chat type before starting it.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

class SearchItemClickListener
    implements AdapterView.OnItemClickListener {

    final SearchChatRecordActivity activity;

    SearchItemClickListener(SearchChatRecordActivity searchchatrecordactivity)
    {
        activity = searchchatrecordactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        ChatShowBean chatshowbean = (ChatShowBean)activity.adapter.getItem(i);
        // position of the clicked record among all records, 0 if not found
        int index = 0;
        while (true)
        {
            if (index >= activity.searchResults.size())
            {
                index = 0;
                break;
            }
            // Matching uses message text alone, so the first record with equal text wins: if
            // indices 2 and 7 hold the same text, clicking either one gives 2.
            if (chatshowbean.getMessage().equals(activity.searchResults.get(index).getMessage()))
            {
                break;
            }
            index++;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("selectRecordIndex", index);
        switch (SearchChatRecordActivity.mode)
        {
        default:
            // Modes other than 0 and 1 open nothing.
            return;

        case 0: // '\0'
            ChatRecordActivity.chatType = 1;
            ActivityNavigator.startActivity(activity, ChatRecordActivity.class, bundle);
            return;

        case 1: // '\001'
            GroupChatRecordActivity.chatType = 2;
            ActivityNavigator.startActivity(activity, GroupChatRecordActivity.class, bundle);
            return;
        }
    }
}
