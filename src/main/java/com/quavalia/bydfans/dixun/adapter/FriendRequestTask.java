/*
 * Sends one key and value pair to the server's insertFriendDynamic call;
 * NewFriendAdapter.runBackgroundRequest starts it with a member's email and the signed-in user's
 * name. Both result callbacks are empty, so success and failure are ignored.
 */
package com.quavalia.bydfans.dixun.adapter;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;

class FriendRequestTask extends RequestTask {
    final NewFriendAdapter adapter;

    final String key;

    final String value;

    FriendRequestTask(NewFriendAdapter adapter, String key, String value) {
        this.adapter = adapter;
        this.key = key;
        this.value = value;
    }

    public ResponseBean sendRequest() {
        return new FriendRoomApi().insertFriendDynamic(this.key, this.value);
    }

    public void onSuccess(ResponseBean response) {
    }

    public void onFail(ResponseBean response) {
    }
}
