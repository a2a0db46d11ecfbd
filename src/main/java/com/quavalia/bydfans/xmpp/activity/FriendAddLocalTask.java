/*
 * Writes a newly added friend into the local chat contact list and tells the chat UI to refresh.
 * It is started by the invite send task after the server accepts the friend request. It reads the
 * member data through that task's callback and the callback's member info activity. All the work
 * runs in fetchResponse, which saves the contact, sends a broadcast and returns null; the success
 * and fail callbacks do nothing.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.xmpp.bean.ContactBean;

/**
 * 写入新好友到本地的聊天列表
 */
class FriendAddLocalTask extends ResponseTask {

    final FriendInviteSendTask friendAddTask;

    FriendAddLocalTask(final FriendInviteSendTask sendTask) {
        this.friendAddTask = sendTask;
    }

    @Override
    public DataResponse fetchResponse() {
        ContactBean contactBean = new ContactBean();
        // The note holds the current time, formatted when the task runs rather than when it was
        // created.
        contactBean.setNote(TimeUtils.formatTimestamp(Long.valueOf(System.currentTimeMillis())));
        contactBean.setRemark("\u60a8\u5df2\u6dfb\u52a0\u5bf9\u65b9\u4e3a\u597d\u53cb");
        contactBean.setAlias("1");
        contactBean.setUserNumber("1");
        contactBean.setGroupTag("0");
        contactBean.setAddress(friendAddTask.inviteCallback.activity.memberData.getDixunNum());
        contactBean.setUserId(friendAddTask.inviteCallback.activity.memberData.getJid());
        contactBean.setUserName(friendAddTask.inviteCallback.activity.memberData.getJid());
        contactBean.setPortraitUrl(friendAddTask.inviteCallback.activity.memberData.getNick());
        contactBean.setName(friendAddTask.inviteCallback.activity.memberData.getNick());
        contactBean.setSignature(friendAddTask.inviteCallback.activity.memberData.getPortrait());
        contactBean.setNickName("");
        // Contact type 1 and group tag 0 are fixed for every contact written by this task.
        contactBean.setContactType(1);
        new ChatDataManager().saveContact(contactBean);
        Intent intent = new Intent();
        // The broadcast carries 0 under the is-mine key, the member's user jid under the dixun
        // number key, and the member's nick.
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_ismine), "0");
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_dixun_num), friendAddTask.inviteCallback.activity.memberData.getUserJid());
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_nick), friendAddTask.inviteCallback.activity.memberData.getNick());
        intent.setAction("com.quavalia.bydfans.service.ChatService.updateui");
        TApplication.appContext.sendBroadcast(intent);
        return null;
    }

    @Override
    public void onResponseSuccess(DataResponse dataResponse) {
    }

    @Override
    public void onResponseFail(DataResponse dataResponse) {
    }
}
