/*
 * Opens the member info screen for the user tapped in the online list.
 */
package com.quavalia.bydfans.home.functions.onlive.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;

class OnlineUserItemClickListener implements AdapterView.OnItemClickListener {

    final AllOnlineUserView owner;

    OnlineUserItemClickListener(AllOnlineUserView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle params = new Bundle();
        // sourceType is static, so it is set before the start call for the opened screen to read.
        // The dixun number comes from the shared onlineUsers list at the clicked position and is
        // sent under a key taken from string resources, with request code 9.
        MemberInfoActivity.sourceType =1;
        params.putString(owner.context.getString(R.string.intent_key_dixun_num), AllOnlineUserView.onlineUsers.get(position).getDixunNum());
        ActivityNavigator.startActivityForResult(owner.context, MemberInfoActivity.class, params, 9);
    }
}
