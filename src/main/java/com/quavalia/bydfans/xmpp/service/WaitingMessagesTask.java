package com.quavalia.bydfans.xmpp.service;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.dixun.bean.ContactBean;
import com.quavalia.bydfans.task.RequestTask;

import java.util.ArrayList;

/**
 * After a login: reads the user's friends from the server, then handles the messages that the IM login
 * handed over before, against those friends (the contacts tab may not have loaded them yet).
 */
class WaitingMessagesTask extends RequestTask {
    final ChatService service;

    WaitingMessagesTask(ChatService service) {
        this.service = service;
    }

    @Override
    public ResponseBean sendRequest() {
        return new FriendRoomApi().getMyRosters(TApplication.userInfo.getUserName(), "1000", "1", "", "");
    }

    @Override
    public void onSuccess(ResponseBean result) {
        TApplication.dixunContacts.clear();
        TApplication.dixunContacts.addAll((ArrayList<ContactBean>) result.getObject());
        ArrayList<IMMessage> waiting = new ArrayList<IMMessage>(service.waitingMessages);
        service.waitingMessages.clear();
        new MessageObserver(service).onMessages(waiting);
    }

    @Override
    public void onFail(ResponseBean result) {
    }
}
