/*
 * After AddFriendTask succeeds, saves the new friend as a local contact record through
 * ChatDataManager and broadcasts updateui. fetchResponse does all the work and returns null; both
 * result callbacks are empty. Every member field comes from the AddFriendTask that started it,
 * read through that task's callback.
 */
package com.quavalia.bydfans.dixun.adapter;

import android.content.Intent;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.TimeUtils;
import com.quavalia.bydfans.xmpp.bean.ContactBean;

class SaveVerifyMessageTask extends ResponseTask {
    final AddFriendTask parent;

    SaveVerifyMessageTask(AddFriendTask parent) {
        this.parent = parent;
    }

    public void onResponseSuccess(DataResponse response) {
    }

    public void onResponseFail(DataResponse response) {
    }

    public DataResponse fetchResponse() {
        ContactBean contact = new ContactBean();
        // The note holds the current time as formatted by TimeUtils; the remark reads "You have
        // accepted the other party's friend request".
        contact.setNote(TimeUtils.formatTimestamp(Long.valueOf(System.currentTimeMillis())));
        contact.setRemark("您已同意对方好友添加请求");
        contact.setAlias("1");
        contact.setUserNumber("1");
        contact.setGroupTag("0");
        contact.setAddress(this.parent.callback.member.getEmail());
        // getUserId fills both userId and userName, and getPhone fills both portraitUrl and name,
        // matching NewFriendAdapter, which shows getPhone as the name.
        contact.setUserId(this.parent.callback.member.getUserId());
        contact.setUserName(this.parent.callback.member.getUserId());
        contact.setPortraitUrl(this.parent.callback.member.getPhone());
        contact.setName(this.parent.callback.member.getPhone());
        contact.setSignature(this.parent.callback.member.getPosition());
        contact.setNickName("");
        contact.setContactType(1);
        new ChatDataManager().saveContact(contact);

        // The broadcast carries "0" under intent_key_ismine, the member's user id under
        // intent_key_dixun_num and getPhone under intent_key_nick. It is sent from fetchResponse,
        // not from onResponseSuccess.
        Intent intent = new Intent();
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_ismine), "0");
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_dixun_num),
                this.parent.callback.member.getUserId());
        intent.putExtra(TApplication.appContext.getString(R.string.intent_key_nick),
                this.parent.callback.member.getPhone());
        intent.setAction("com.quavalia.bydfans.service.ChatService.updateui");
        TApplication.appContext.sendBroadcast(intent);
        return null;
    }
}
