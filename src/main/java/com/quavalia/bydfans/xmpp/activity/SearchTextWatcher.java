/*
 * Filters the loaded records live as the search text changes. afterTextChanged rebuilds
 * chatRecords from records, keeping messages that contain the trimmed keyword and whose type is
 * none of 2, 3, 4, 14 or 101. It then sets the delete button and the empty view, passes the list
 * to the adapter and refreshes it. The other two callbacks do nothing.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

class SearchTextWatcher
    implements TextWatcher {

    final SearchChatRecordActivity activity;

    SearchTextWatcher(SearchChatRecordActivity searchchatrecordactivity)
    {
        activity = searchchatrecordactivity;
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        activity.chatRecords.clear();
        String keyword = activity.searchEdit.getText().toString().trim();
        // An empty or all-space keyword shows no results and hides the delete button, but leaves
        // the empty view in its last state.
        if (TextUtils.isEmpty(keyword))
        {
            activity.chatRecords.clear();
            activity.deleteButton.setVisibility(View.GONE);
        } else
        {
            activity.deleteButton.setVisibility(View.VISIBLE);
            int i = 0;
            while (i < activity.records.size()) 
            {
                ChatShowBean chatshowbean = activity.records.get(i);
                // contains is case-sensitive; the equalsIgnoreCase test only adds whole-message
                // matches that differ in case, so the keyword "hi" also keeps a message "Hi".
                if ((chatshowbean.getMessage().contains(keyword) || chatshowbean.getMessage().equalsIgnoreCase(keyword)) && !chatshowbean.getMessageType().equals("2") && !chatshowbean.getMessageType().equals("3") && !chatshowbean.getMessageType().equals("4") && !chatshowbean.getMessageType().equals("14") && !chatshowbean.getMessageType().equals("101"))
                {
                    activity.chatRecords.add(chatshowbean);
                }
                i++;
            }
            if (activity.chatRecords.size() == 0)
            {
                activity.emptyView.setVisibility(View.VISIBLE);
            } else
            {
                activity.emptyView.setVisibility(View.GONE);
            }
        }
        // Runs in both branches, so clearing the keyword also empties the shown list.
        activity.adapter.setMessages(activity.chatRecords);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
