/*
 * Opens the group info screen for the current chat group, passing its id and isSave value under
 * keys read from string resources.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ActivityNavigator;

class OpenGroupInfoClickListener implements View.OnClickListener {
    final GroupChatRecordActivity activity;

    OpenGroupInfoClickListener(GroupChatRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString(activity.getString(R.string.intent_key_id), TApplication.chatObject.getGroupId());
        bundle.putString(activity.getString(R.string.intent_key_is_save), TApplication.chatObject.getIsSave());
        // 0x19, that is 25, is the request code that a result from this launch comes back with.
        ActivityNavigator.startActivityForResult(activity, ChatGroupInfo.class, bundle, 0x19);
    }
}
