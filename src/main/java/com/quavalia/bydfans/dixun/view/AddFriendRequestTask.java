/*
 * sendRequest passes the accepted jid to FriendRoomApi.syncFriend. Success asks the view for the
 * contact list again through getContactList, and failure falls back to its reloadFromLocal.
 */
package com.quavalia.bydfans.dixun.view;

import android.content.Context;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;

/**
 * The other side accepted: the friendship is recorded on the server (RosterService.syncFriend),
 * then the friend list is read again.
 */
class AddFriendRequestTask extends RequestTask {
    final DiXunFriendContentView view;
    final String jid;
    /**
     * Kept with the jid but not read by this task.
     */
    final String dixunNum;

    AddFriendRequestTask(DiXunFriendContentView view, Context context, String message, boolean cancelable, String jid, String dixunNum) {
        super(context, message, cancelable);
        this.view = view;
        this.jid = jid;
        this.dixunNum = dixunNum;
    }

    @Override
    public ResponseBean sendRequest() {
        return new FriendRoomApi().syncFriend(jid);
    }

    @Override
    public void onSuccess(ResponseBean result) {
        view.getContactList();
    }

    @Override
    public void onFail(ResponseBean result) {
        view.reloadFromLocal();
    }
}
