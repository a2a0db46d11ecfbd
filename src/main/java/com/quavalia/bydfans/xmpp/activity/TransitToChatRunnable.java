/*
 * Prepares a one-to-one chat with the given user and opens ChatActivity. It replaces the global
 * TApplication.chatObject with a new bean filled from the activity's fields and the user id, and
 * adds the note name from the stored member info. It derives a friend-type flag from the member
 * type and persists the chat object. Finally it sends two broadcasts, sets ChatActivity.chatMode
 * to 1 and starts ChatActivity with clear-top.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;
import android.os.Bundle;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.xmpp.bean.ChatObjectInfoBean;
import com.quavalia.bydfans.xmpp.bean.MemberInfoBean;
import com.quavalia.bydfans.xmpp.manager.ChatObjectStore;

class TransitToChatRunnable implements Runnable {

    final NotifacationTransitActivity activity;
    final String userId;

    TransitToChatRunnable(NotifacationTransitActivity notifacationtransitactivity, String s)
    {
        activity = notifacationtransitactivity;
        userId = s;
    }

    @Override
    public void run()
    {
        // The result is dereferenced below without a null check; a member with no stored record is
        // recognised by a null username.
        MemberInfoBean memberinfobean = (new ChatDataManager()).getMemberInfo(userId);
        TApplication.chatObject = null;
        TApplication.chatObject = new ChatObjectInfoBean();
        TApplication.chatObject.setChatObjectId(activity.chatObjectId);
        TApplication.chatObject.setChatObjectUsername(userId);
        TApplication.chatObject.setPortrait(activity.chatObjectPortrait);
        TApplication.chatObject.setChatType("1");
        TApplication.chatObject.setNick(activity.chatObjectNick);
        TApplication.chatObject.setDixunNumber(activity.chatObjectDixun);
        Bundle bundle = new Bundle();
        // The back flag is false for every chat opened this way.
        bundle.putBoolean(activity.getString(R.string.intent_key_back), false);
        if (memberinfobean.getUsername() != null)
        {
            if (memberinfobean.getNoteName() != null)
            {
                TApplication.chatObject.setNote(memberinfobean.getNoteName());
            }
            if (memberinfobean.getMemberType() != null)
            {
                // Member types 3 and 4 mark the contact as not a friend and 1 and 2 as a friend;
                // any other non-null type leaves the flag out of the bundle.
                if ("4".equals(memberinfobean.getMemberType()) || "3".equals(memberinfobean.getMemberType()))
                {
                    bundle.putBoolean(activity.getString(R.string.intent_key_friend_type), false);
                } else
                if ("2".equals(memberinfobean.getMemberType()) || "1".equals(memberinfobean.getMemberType()))
                {
                    bundle.putBoolean(activity.getString(R.string.intent_key_friend_type), true);
                }
            } else
            {
                // With no member type, or with no stored member at all, the contact is treated as
                // a friend.
                bundle.putBoolean(activity.getString(R.string.intent_key_friend_type), true);
            }
        } else
        {
            bundle.putBoolean(activity.getString(R.string.intent_key_friend_type), true);
        }
        // Saved only after every field, including the optional note, has been set.
        ChatObjectStore.saveChatObject(TApplication.chatObject);
        // Both action strings have to match the ones the receivers register for, or the broadcasts
        // reach no one.
        activity.sendBroadcast(new Intent("com.quavalia.bydfans.xmpp.activity.GroupChatActivity.reflush.group.chat"));
        activity.sendBroadcast(new Intent("com.quavalia.bydfans.xmpp.activity.ChatActivity.finish.chat"));
        ChatActivity.chatMode = 1;
        ActivityNavigator.startActivityClearTop(activity, ChatActivity.class, bundle);
    }
}
