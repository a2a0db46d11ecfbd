/*
 * Records a newly created team as a conversation entry in the local chat store. It fills a
 * ContactBean with the team's id and name, the message text, the current formatted time and the
 * activity's group portrait, then saves it and broadcasts a ChatService UI update. Afterwards, it
 * saves the activity's groupInfo and the portrait keyed by the team id.
 */
package com.quavalia.bydfans.dixun.acitvity;

import android.content.Intent;

import com.netease.nimlib.sdk.team.model.Team;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.xmpp.bean.ContactBean;

class SendGroupMessageRunnable implements Runnable {

    final String message;
    final Team team;
    final DiXunSendChatActivity activity;

    SendGroupMessageRunnable(DiXunSendChatActivity activity, String message, Team team) {
        this.activity = activity;
        this.message = message;
        this.team = team;
    }

    @Override
    public void run() {
        ContactBean localContactInfoBean = new ContactBean();
        localContactInfoBean.setNote(TimeUtils.formatTimestamp(Long.valueOf(System.currentTimeMillis())));
        // Concatenating with "" turns a null message into the text "null" instead of throwing.
        localContactInfoBean.setRemark(message + "");
        localContactInfoBean.setAlias("2");
        localContactInfoBean.setUserNumber("1");
        localContactInfoBean.setUserId(team.getId());
        localContactInfoBean.setAddress("");
        localContactInfoBean.setUserName(team.getId());
        localContactInfoBean.setPortraitUrl("");
        localContactInfoBean.setName(team.getName());
        localContactInfoBean.setSignature(activity.groupPortrait);
        // The contact type is 0 only when a chat is active, a chat object exists and that object's
        // id equals the team id; in every other case it is 1. The null check on chatObject runs
        // before getChatObjectId is called.
        if ((TApplication.isChatting) && (TApplication.chatObject != null) && (localContactInfoBean.getUserName().equals(TApplication.chatObject.getChatObjectId()))) {
            localContactInfoBean.setContactType(0);
        } else {
            localContactInfoBean.setContactType(1);
        }
        localContactInfoBean.setNickName(team.getName());
        ChatDataManager localDatabaseOperatorManager = new ChatDataManager();
        localDatabaseOperatorManager.saveContact(localContactInfoBean);
        TApplication.appContext.sendBroadcast(new Intent("com.quavalia.bydfans.service.ChatService.updateui"));
        localDatabaseOperatorManager = new ChatDataManager();
        // groupInfo and groupPortrait are read from the activity when run executes, so both must
        // be set before this runnable runs. CreateGroupCallback sets groupPortrait before it calls
        // onTeamCreated.
        localDatabaseOperatorManager.saveTeam(activity.groupInfo);
        localDatabaseOperatorManager.saveGroupPortrait(team.getId(), activity.groupPortrait);
    }
}
