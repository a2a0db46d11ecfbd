/*
 * When run, opens MemberInfoActivity for the given user id, but only while TApplication.userInfo
 * is set.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.os.Bundle;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

class OpenMemberInfoRunnable implements Runnable {
    final ChatAdapter adapter;

    final String userId;

    OpenMemberInfoRunnable(ChatAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void run() {
        if (TApplication.userInfo != null) {
            Bundle bundle = new Bundle();
            // The bundle key is a string resource, so the receiving activity has to read it under
            // the same resource.
            bundle.putString(adapter.context.getString(R.string.intent_key_dixun_num), userId);
            // sourceType is static, so it is set before the start and stays set for later readers.
            MemberInfoActivity.sourceType = 1;
            ActivityNavigator.startActivity(adapter.context, MemberInfoActivity.class, bundle);
        }
    }
}
