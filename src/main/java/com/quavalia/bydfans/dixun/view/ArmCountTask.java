/*
 * Fetches the count through FriendRoomApi and posts it as message 2 to the view's handler.
 * armCountRequested is reset after both success and failure.
 */
package com.quavalia.bydfans.dixun.view;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.MessageSender;

/** Asks the server for the unread notification count (its data is the sum) for the top row. */
class ArmCountTask extends RequestTask {
    final DiXunMessageContentView view;

    ArmCountTask(DiXunMessageContentView view) {
        this.view = view;
    }

    @Override
    public ResponseBean sendRequest() {
        return new FriendRoomApi().getNotificationNums();
    }

    @Override
    public void onSuccess(ResponseBean result) {
        Object sum = result.getData();
        // Null data counts as 0; otherwise the value is parsed from its string form, e.g. "12"
        // gives 12.
        MessageSender.sendMessage(view.handler, 2, Integer.valueOf(sum == null ? 0 : Integer.parseInt(sum.toString())));
        view.armCountRequested = false;
    }

    @Override
    public void onFail(ResponseBean result) {
        view.armCountRequested = false;
    }
}
