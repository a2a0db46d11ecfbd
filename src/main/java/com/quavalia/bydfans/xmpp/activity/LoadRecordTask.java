/*
 * Uploads the file at the given path through FriendRoomApi and posts the ResponseBean with code 9
 * to ChatRecordActivity's handler, which calls handleUploadResponse.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.util.MessageSender;

class LoadRecordTask implements Runnable {

    final ChatRecordActivity activity;
    final String filePath;
    /**
     * arg1 and arg2 play no part in the upload; they travel back unchanged in the message.
     */
    final int arg1;
    final int arg2;

    LoadRecordTask(ChatRecordActivity activity, String msg, int i, int j) {
        this.activity = activity;
        filePath = msg;
        arg1 = i;
        arg2 = j;
    }

    @Override
    public void run() {
        ResponseBean response = new FriendRoomApi().uploadFile(filePath);
        MessageSender.sendMessage(activity.handler, 9, arg1, arg2, response);
    }
}
