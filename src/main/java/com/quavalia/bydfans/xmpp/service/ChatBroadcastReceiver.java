/*
 * Routes three app broadcasts to the ChatService this receiver was built with, matching actions by
 * exact string. A friend-verification action is forwarded with its friend name, jid and list
 * position. A profile-update action pushes the user's nick and portrait to every contact as custom
 * message type "10006". A login-finished action replays messages queued before login. Any other
 * action is ignored.
 */
package com.quavalia.bydfans.xmpp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.ParallelTaskExecutor;
import com.alibaba.fastjson.JSONObject;

class ChatBroadcastReceiver extends BroadcastReceiver {
    final ChatService service;

    ChatBroadcastReceiver(ChatService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.verifyfriend")) {
            String friendName = intent.getStringExtra(service.getString(R.string.activity_newfriend_friendname));
            String friendJid = intent.getStringExtra(service.getString(R.string.activity_newfriend_friendjid));
            // Position falls back to 0 when the intent carries no such extra.
            int position = intent.getIntExtra(service.getString(R.string.intent_message_position), 0);
            service.verifyFriendAsync(friendName, friendJid, position);
        } else if (intent.getAction().equals("com.quavalia.bydfans.action.mine.updatemessage")) {
            JSONObject builder = new JSONObject();
            builder.put("nick", TApplication.userInfo.getNickName());
            builder.put("photo", TApplication.userInfo.getPortrait());
            service.sendCustomMessageToFriends("10006", builder.toString());
        } else if (intent.getAction().equals("com.quavalia.bydfans.service.ChatService.login_finish")
                && !service.waitingMessages.isEmpty()) {
            // Runs only when messages arrived before login; with an empty queue the login-finished
            // broadcast does nothing.
            ParallelTaskExecutor.execute(new WaitingMessagesTask(service));
        }
    }
}
