/*
 * Routes a tapped message notification to the right chat screen. initGetData copies the chat
 * target's name, id, nick, portrait, type and number from the intent extras, and init branches on
 * the type. For "1" (private) it hands the name to TransitToChatRunnable on the ThreadPoolHelper
 * pool. For "2" (group) it builds TApplication.chatObject directly, saves it and opens
 * GroupChatActivity while finishing this screen. The screen binds no views or listeners of its
 * own.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;
import android.os.Bundle;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.commentbase.base.BaseActivity;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.ThreadPoolHelper;
import com.quavalia.bydfans.xmpp.bean.ChatObjectInfoBean;
import com.quavalia.bydfans.xmpp.manager.ChatObjectStore;

/**
 * 消息推送中转页面
 */
public class NotifacationTransitActivity extends BaseActivity {

    String chatObjectId;
    private String chatObjectName;
    String chatObjectNick;
    String chatObjectPortrait;
    String chatObjectDixun;
    private String chatObjectType;// 1是私聊，2是群聊

    /**
     * TransitToChatRunnable gets this activity and the peer's name, so the lookup runs off the UI
     * thread.
     */
    private void requestChatObject(final String friendUsername) {
        ThreadPoolHelper.execute(new TransitToChatRunnable(this, friendUsername));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_notifitrasit;
    }

    @Override
    protected void findViews() {

    }

    /**
     * 判断是私聊还是群聊
     */
    @Override
    protected void init() {

        // A missing or unknown type does nothing, leaving this screen open.
        if (null != chatObjectType) {
            if ("1".equals(chatObjectType)) {
                requestChatObject(chatObjectName);
            } else if ("2".equals(chatObjectType)) {
                TApplication.chatObject = null;
                // Any previous chat target is replaced by a fresh bean built only from the extras,
                // with chat type "2".
                TApplication.chatObject = new ChatObjectInfoBean();
                TApplication.chatObject.setChatObjectId(chatObjectId);
                TApplication.chatObject.setNick(chatObjectNick);
                TApplication.chatObject.setChatObjectUsername(chatObjectName);
                TApplication.chatObject.setPortrait(chatObjectPortrait);
                TApplication.chatObject.setChatType("2");
                TApplication.chatObject.setDixunNumber(chatObjectDixun);

                // The bean is saved through ChatObjectStore before the broadcasts and the launch.
                ChatObjectStore.saveChatObject(TApplication.chatObject);


                Bundle extras = new Bundle();
                extras.putBoolean(getString(R.string.intent_key_back), false);
                // An open ChatActivity is told to finish and GroupChatActivity to refresh, and the
                // static shareMode is set to 1, all before the launch.
                sendBroadcast(new Intent("com.quavalia.bydfans.xmpp.activity.ChatActivity.finish.chat"));
                sendBroadcast(new Intent("com.quavalia.bydfans.xmpp.activity.GroupChatActivity.reflush.group.chat"));
                GroupChatActivity.shareMode = 1;
                ActivityNavigator.startActivityAndFinish(this, GroupChatActivity.class, extras);
            }
        }

    }

    @Override
    protected void initGetData() {
        // Absent extras come back as null; a null type makes init do nothing.
        Intent intent = getIntent();
        chatObjectName = intent.getStringExtra(getString(R.string.intent_key_chatobject_name));
        chatObjectId = intent.getStringExtra(getString(R.string.intent_key_chatobject_id));
        chatObjectNick = intent.getStringExtra(getString(R.string.intent_key_chatobject_nick));
        chatObjectPortrait = intent.getStringExtra(getString(R.string.intent_key_chatobject_portrait));
        chatObjectType = intent.getStringExtra(getString(R.string.intent_key_chatobject_type));
        chatObjectDixun = intent.getStringExtra(getString(R.string.intent_key_chatobject_dixun));
    }

    @Override
    protected void widgetListener() {

    }
}
