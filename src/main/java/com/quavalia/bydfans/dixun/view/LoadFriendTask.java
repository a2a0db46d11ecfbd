package com.quavalia.bydfans.dixun.view;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;

/** After a verification was sent to the account: the friend list is read again from the server. */
class LoadFriendTask extends RequestTask {
    final DiXunFriendContentView view;
    final String jid;

    LoadFriendTask(DiXunFriendContentView view, String jid) {
        this.view = view;
        this.jid = jid;
    }

    @Override
    public ResponseBean sendRequest() {
        return new FriendRoomApi().getMyRosters(TApplication.userInfo.getUserName(), "1000", "1", "", "");
    }

    @Override
    public void onSuccess(ResponseBean result) {
        view.updateContactList(result);
    }

    @Override
    public void onFail(ResponseBean result) {
    }
}
