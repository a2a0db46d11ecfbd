/*
 * Opens the ChatGroupInfo screen for the current group chat with request code 25. It passes the
 * group id and save flag from TApplication.chatObject in the bundle.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ActivityNavigator;

class GroupInfoClickListener implements View.OnClickListener {
    final GroupChatActivity activity;

    GroupInfoClickListener(GroupChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // With a null or empty user id no screen is started and the click has no effect.
        if (!TextUtils.isEmpty(TApplication.chatObject.getUserId())) {
            bundle.putString(activity.getString(R.string.intent_key_id), TApplication.chatObject.getUserId());
            bundle.putString(activity.getString(R.string.intent_key_is_save), TApplication.chatObject.getSaveFlag());
            ActivityNavigator.startActivityForResult(activity, ChatGroupInfo.class, bundle, 25);
        }
    }
}
