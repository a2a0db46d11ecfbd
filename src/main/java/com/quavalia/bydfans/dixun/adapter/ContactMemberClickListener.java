/*
 * Opens MemberInfoActivity for a contact in state 3 of AddContactAdapter, passing getAvatarUrl
 * under the intent_key_dixun_num key. It works like ContactDetailClickListener except that it sets
 * sourceType to 1; a null value makes the click do nothing.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;
import com.quavalia.bydfans.xmpp.bean.PhoneContactBean;

class ContactMemberClickListener implements View.OnClickListener {
    final AddContactAdapter adapter;

    final PhoneContactBean member;

    public ContactMemberClickListener(AddContactAdapter adapter, PhoneContactBean member) {
        this.adapter = adapter;
        this.member = member;
    }

    public void onClick(View v) {
        if (this.member.getAvatarUrl() != null) {
            Bundle localBundle = new Bundle();
            localBundle.putString(adapter.context.getString(R.string.intent_key_dixun_num), member.getAvatarUrl());
            MemberInfoActivity.sourceType = 1;
            ActivityNavigator.startActivity(adapter.context, MemberInfoActivity.class, localBundle);
        }
    }
}
