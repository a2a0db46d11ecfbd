/*
 * Reads the roster for the logged-in user and hands the whole response to updateContactList. A
 * failure only ends the list's refresh state.
 */
package com.quavalia.bydfans.dixun.view;

import android.content.Context;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;

/** Reads the friend list from the server (byd.roster.RosterService.myRosters). */
class FriendListTask extends RequestTask {
    final DiXunFriendContentView view;

    FriendListTask(DiXunFriendContentView view, Context context, String message, boolean cancelable) {
        super(context, message, cancelable);
        this.view = view;
    }

    @Override
    public ResponseBean sendRequest() {
        // TApplication.userInfo must be set before this runs, or getUserName throws.
        return new FriendRoomApi().getMyRosters(TApplication.userInfo.getUserName(), "1000", "1", "", "");
    }

    @Override
    public void onSuccess(ResponseBean result) {
        view.updateContactList(result);
    }

    @Override
    public void onFail(ResponseBean result) {
        // Only the refresh state ends; the lists keep their current rows.
        view.listView.onRefreshComplete();
    }
}
