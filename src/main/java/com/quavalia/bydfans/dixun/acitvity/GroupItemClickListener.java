/*
 * Opens a group chat when a group row is tapped in ChoiceGroupActivity. It fills a new
 * ChatObjectInfoBean in the global TApplication.chatObject from the tapped TeamBean, using the
 * team id as both chat id and account and "2" as the chat type. It saves that bean with
 * ChatObjectStore and broadcasts two intents aimed at the chat screens. It then maps
 * ChoiceGroupActivity.mode onto GroupChatActivity.shareMode and starts GroupChatActivity.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ActivityNavigator;
import com.quavalia.bydfans.util.LogUtil;
import com.quavalia.bydfans.xmpp.activity.GroupChatActivity;
import com.quavalia.bydfans.xmpp.bean.ChatObjectInfoBean;
import com.quavalia.bydfans.xmpp.manager.ChatObjectStore;

class GroupItemClickListener implements AdapterView.OnItemClickListener {
    final ChoiceGroupActivity activity;

    GroupItemClickListener(ChoiceGroupActivity choicegroupactivity) {
        activity = choicegroupactivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A fresh bean replaces the previous chat object, so no field from an earlier chat carries
        // over.
        TApplication.chatObject = new ChatObjectInfoBean();
        // The position indexes groups, the search-filtered list, not allGroups, so it picks the
        // row the user actually sees after a search.
        TApplication.chatObject.setChatId(activity.groups.get(position).getTeamId());
        TApplication.chatObject.setIcon(activity.groups.get(position).getIcon());
        String groupname = activity.groups.get(position).getName();
        TApplication.chatObject.setName(groupname);
        TApplication.chatObject.setAccount(activity.groups.get(position).getTeamId());
        TApplication.chatObject.setOwner(activity.groups.get(position).getOwner());
        LogUtil.debug("-----群名称=" + TApplication.chatObject.getName());
        TApplication.chatObject.setChatType("2");
        TApplication.chatObject.setExtension(activity.groups.get(position).getExtension());
        ChatObjectStore.saveChatObject(TApplication.chatObject);
        activity.sendBroadcast(new Intent("com.quavalia.bydfans.xmpp.activity.ChatActivity.finish.chat"));
        activity.sendBroadcast(new Intent("com.quavalia.bydfans.xmpp.activity.GroupChatActivity.reflush.group.chat"));
        // Modes 3 to 8 map to a shareMode one lower (mode 5 gives 4), and any other mode,
        // including 1 and 2, gives shareMode 1.
        if (ChoiceGroupActivity.mode == 3) {
            GroupChatActivity.shareMode = 2;
        } else if (ChoiceGroupActivity.mode == 4) {
            GroupChatActivity.shareMode = 3;
        } else if (ChoiceGroupActivity.mode == 5) {
            GroupChatActivity.shareMode = 4;
        } else if (ChoiceGroupActivity.mode == 6) {
            GroupChatActivity.shareMode = 5;
        } else if (ChoiceGroupActivity.mode == 7) {
            GroupChatActivity.shareMode = 6;
        } else if (ChoiceGroupActivity.mode == 8) {
            GroupChatActivity.shareMode = 7;
        } else {
            GroupChatActivity.shareMode = 1;
        }
        ActivityNavigator.startActivity(activity, GroupChatActivity.class);
    }
}
