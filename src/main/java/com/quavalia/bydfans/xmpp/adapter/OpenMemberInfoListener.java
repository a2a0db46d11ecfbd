/*
 * Opens MemberInfoActivity from a group chat row, choosing whose profile to show from the user
 * type. The activity's static sourceType is written before startActivity, alongside a Bundle with
 * the member number under a resource-named key.
 */
package com.quavalia.bydfans.xmpp.adapter;

import android.os.Bundle;
import android.view.View;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.xmpp.activity.MemberInfoActivity;
import com.quavalia.bydfans.xmpp.bean.ChatShowBean;

/**
 * 查看指定成员资料
 * 
 */
class OpenMemberInfoListener implements View.OnClickListener{

    final GroupChatAdapter chatAdapter;
    final String userType;
    final ChatShowBean message;

    OpenMemberInfoListener(GroupChatAdapter chatAdapter, String userType, ChatShowBean message){
        this.chatAdapter = chatAdapter;
        this.userType = userType;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Bundle member = new Bundle();
        // A userType of "0" opens the sender's profile with sourceType 2. Any other value, null
        // included, opens the signed-in user's own profile with sourceType 1.
        if ("0".equals(userType)) {
            MemberInfoActivity.sourceType = 2;
            member.putString(chatAdapter.context.getString(
                    R.string.intent_key_dixun_num), message.getDixunNum());
        } else {
            MemberInfoActivity.sourceType = 1;
            member.putString(chatAdapter.context.getString(
                    R.string.intent_key_dixun_num), TApplication.userInfo.getDixunNumber());
        }
        ActivityNavigator.startActivity(chatAdapter.context,
                MemberInfoActivity.class, member);
    }
}
