/*
 * Message handler that sequences how DiXunSendChatActivity opens a one-to-one chat. Message 5
 * refreshes contacts from a list, and message 7 closes the loading dialog and shows cached
 * contacts. Message 99 stores the fetched member info, maps its member type to count and starts
 * the friend lookup. Message 2 copies the session into the global chat object, saves it and opens
 * ChatActivity. Message 99 must be handled before message 2, because message 2 writes into the
 * sessionInfo that message 99 assigns.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.DialogUtils;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.xmpp.activity.ChatActivity;
import com.quavalia.bydfans.xmpp.bean.ChatObjectInfoBean;
import com.quavalia.bydfans.xmpp.bean.MemberInfoBean;
import com.quavalia.bydfans.xmpp.manager.ChatObjectStore;
import com.quavalia.bydfans.commentbase.model.ResponseBean;

import java.util.ArrayList;

class SendChatHandler extends Handler {

    final DiXunSendChatActivity activity;

    SendChatHandler(DiXunSendChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 5:
                activity.refreshContacts((ArrayList) msg.obj);
                return;

            case 7:
                DialogUtils.dismissLoading();
                activity.loadCachedContacts();
                return;

            case 99:
                // The lookup starts before sessionInfo is set below. Its result arrives as a later
                // message 2, which this handler processes only after this case returns, so
                // sessionInfo is already assigned by then.
                ThreadPoolHelper.execute(new LoadFriendInfoRunnable(this));
                ResponseBean memberInfo = (ResponseBean)msg.obj;
                activity.sessionInfo = (MemberInfoBean)memberInfo.getObject();
                String memberType = "5";
                // A profile with an empty username is treated as member type "5"; otherwise the
                // profile's own member type is used.
                if (TextUtils.isEmpty(activity.sessionInfo.getUsername())) {
                    memberType =  "5";
                } else {
                    memberType = activity.sessionInfo.getMemberType();
                }
                // Member types map to count as follows: "4" gives 8, "2" gives 6, "3" gives 7, "1"
                // gives 2 and "5" gives 1. Any other type, including null, leaves count unchanged.
                // For example, a profile with a username and type "2" yields count 6.
                if ("4".equals(memberType)) {
                    activity.count = 8;
                } else if ("2".equals(memberType)) {
                    activity.count = 6;
                } else if ("3".equals(memberType)) {
                    activity.count = 7;
                } else if ("1".equals(memberType)) {
                    activity.count = 2;
                } else if ("5".equals(memberType)) {
                    activity.count = 1;
                }
                return;

            case 2: {
                MemberInfoBean chatObjectInfoBean = (MemberInfoBean) msg.obj;
                activity.sessionInfo.setJid(chatObjectInfoBean.getJid());
                if (activity.sessionInfo != null && !TextUtils.isEmpty(activity.sessionInfo.getJid())) {
                    // Each time, a fresh bean replaces the global TApplication.chatObject, with
                    // the session jid used as both the object id and the remark.
                    TApplication.chatObject = new ChatObjectInfoBean();
                    TApplication.chatObject.setChatObjectId(activity.sessionInfo.getJid());
                    TApplication.chatObject.setChatObjectRemark(activity.sessionInfo.getJid());
                    // The note is copied only when a note name exists; otherwise the new bean
                    // keeps its default note.
                    if (!TextUtils.isEmpty(activity.sessionInfo.getNoteName())) {
                        TApplication.chatObject.setNote(activity.sessionInfo.getNoteName());
                    }
                    TApplication.chatObject.setNick(activity.sessionInfo.getNick());
                    TApplication.chatObject.setChatObjectUsername(activity.sessionInfo.getNick());
                    TApplication.chatObject.setDixunNumber(activity.sessionInfo.getDixunNum());
                    TApplication.chatObject.setPortrait(activity.sessionInfo.getPortrait());
                    TApplication.chatObject.setHeadPinyin(activity.sessionInfo.getSign());
                    TApplication.chatObject.setChatType("1");
                    TApplication.chatObject.setPortrait(activity.sessionInfo.getPortrait());
                    ChatObjectStore.saveChatObject(TApplication.chatObject);
                    Bundle localBundle = new Bundle();
                    // Only count 2 or 6, which come from member type "1" or "2", set the
                    // friend-type extra to true. Every other count, including a count left over
                    // from an unmapped type, passes false.
                    if((2 == activity.count) || (6 == activity.count)) {
                        localBundle.putBoolean(activity.getString(R.string.intent_key_friend_type),
                                true);
                    } else {
                        localBundle.putBoolean(activity.getString(R.string.intent_key_friend_type),
                                false);
                    }
                    // Both broadcasts are sent before the new ChatActivity starts.
                    activity.sendBroadcast(new Intent("com.quavalia.bydfans.xmpp.activity.GroupChatActivity.reflush.group.chat"));
                    activity.sendBroadcast(new Intent("com.quavalia.bydfans.xmpp.activity.ChatActivity.finish.chat"));
                    // chatMode is static and set before startActivity, so it already holds 1 when
                    // the new activity is created.
                    ChatActivity.chatMode = 1;
                    ActivityNavigator.startActivity(activity, ChatActivity.class, localBundle);
                }
                return;
            }

            default:
                // Message codes other than 5, 7, 99 and 2 are ignored.
                return;
        }
    }
}
