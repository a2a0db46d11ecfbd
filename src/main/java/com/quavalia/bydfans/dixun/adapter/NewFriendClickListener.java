/*
 * Handles a tap on a NewFriendAdapter row's button according to the status code in getWorkPlace.
 * Code "1" sets sourceType to 1 and opens MemberInfoActivity for a result with request code 49,
 * passing getEmail under intent_key_dixun_num; it then sends an Intent with no action. Code "2"
 * calls addFriend on the adapter with the stored position. Any other code, including "5" and "6",
 * does nothing.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;
import com.quavalia.bydfans.xmpp.bean.SecureProfileBean;

class NewFriendClickListener implements View.OnClickListener {
    final NewFriendAdapter adapter;

    final SecureProfileBean member;

    final int position;

    public NewFriendClickListener(NewFriendAdapter adapter, SecureProfileBean member, int position) {
        this.adapter = adapter;
        this.member = member;
        this.position = position;
    }

    public void onClick(View v) {
        if (member.getWorkPlace().equals("1")) {
            Intent localIntent = new Intent();
            Bundle localBundle = new Bundle();
            localBundle.putString(adapter.context.getString(R.string.intent_key_dixun_num), member.getEmail());
            MemberInfoActivity.sourceType = 1;
            ActivityNavigator.startActivityForResult(adapter.context, MemberInfoActivity.class, localBundle, 49);
            TApplication.appContext.sendBroadcast(localIntent);
            return;
        }
        if (member.getWorkPlace().equals("2")) {
            adapter.addFriend(member, position);
            return;
        }
    }
}
