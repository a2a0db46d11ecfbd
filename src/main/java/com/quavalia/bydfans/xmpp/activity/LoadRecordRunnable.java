/*
 * Runs the FriendRoomApi uploadFile call for one record id and posts the response to the record
 * screen's handler with what 9. startIndex and endIndex travel as arg1 and arg2.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.util.MessageSender;

class LoadRecordRunnable implements Runnable {
    final GroupChatRecordActivity activity;
    final String recordId;
    final int startIndex;
    final int endIndex;

    LoadRecordRunnable(GroupChatRecordActivity activity, String recordId, int startIndex, int endIndex) {
        this.activity = activity;
        this.recordId = recordId;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public void run() {
        FriendRoomApi friendRoomApi = new FriendRoomApi();
        // No status check happens here; the ResponseBean is passed on unchanged.
        ResponseBean responseBean = friendRoomApi.uploadFile(recordId);
        MessageSender.sendMessage(activity.handler, 9, startIndex, endIndex, responseBean);
    }
}
