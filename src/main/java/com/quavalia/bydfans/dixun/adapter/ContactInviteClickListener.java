/*
 * Opens SendInviteActivity for a contact in state 2 of AddContactAdapter, passing the contact's
 * name and phone under the intent_key_username and intent_key_phone_number keys. Neither value is
 * checked for null.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.dixun.acitvity.SendInviteActivity;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.xmpp.bean.PhoneContactBean;

class ContactInviteClickListener implements View.OnClickListener {
    final AddContactAdapter adapter;
    final PhoneContactBean member;

    public ContactInviteClickListener(AddContactAdapter adapter, PhoneContactBean member) {
        this.adapter = adapter;
        this.member = member;
    }

    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString(adapter.context.getString(R.string.intent_key_username), member.getName());
        bundle.putString(adapter.context.getString(R.string.intent_key_phone_number), member.getPhone());
        ActivityNavigator.startActivity(adapter.context, SendInviteActivity.class, bundle);
    }
}
