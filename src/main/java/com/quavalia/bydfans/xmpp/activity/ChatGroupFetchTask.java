/*
 * Loads the stored group info for owner.groupId through ChatDataManager and passes it to the
 * owner's handler under code 1, which ChatGroupHandler turns into an applyGroupInfo call.
 * fetchResponse builds the response, and onResponseSuccess forwards its object.
 */
package com.quavalia.bydfans.xmpp.activity;

import android.content.Context;

import com.quavalia.bydfans.task.DataResponse;
import com.quavalia.bydfans.task.ResponseTask;
import com.quavalia.bydfans.util.ChatDataManager;
import com.quavalia.bydfans.util.MessageSender;

/**
 * 群组数据获取任务
 */
class ChatGroupFetchTask extends ResponseTask {

    final ChatGroupInfo owner;

    ChatGroupFetchTask(ChatGroupInfo chatGroupInfo, Context context, String task_id, boolean hasDialog) {
        super(context, task_id, hasDialog);
        owner = chatGroupInfo;
    }

    @Override
    public void onResponseSuccess(DataResponse response) {
        MessageSender.sendMessage(owner.handler, 1, response.getObject());
    }

    @Override
    public void onResponseFail(DataResponse response) {

    }

    @Override
    public DataResponse fetchResponse() {
        // The response is marked successful whatever loadGroupInfo returns, null included.
        DataResponse response = new DataResponse();
        response.setObject(new ChatDataManager().loadGroupInfo(owner.groupId));
        response.setSuccess(true);
        return response;
    }
}
