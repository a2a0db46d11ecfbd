/*
 * A RequestTask whose request fetches the room info for roomId through FriendRoomApi. Its
 * onSuccess and onFail bodies take no action, so the request call itself is its only effect.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.task.RequestTask;

class GroupInfoRequestCallback extends RequestTask {

    final GroupChatActivity activity;
    final String roomId;

    GroupInfoRequestCallback(GroupChatActivity activity, String roomId) {
        this.activity = activity;
        this.roomId = roomId;
    }

    @Override
    public ResponseBean sendRequest() {
        // A new FriendRoomApi is built for each request, and no state is kept between calls.
        return (new FriendRoomApi()).getRoomInfo(this.roomId);
    }

    @Override
    public void onSuccess(ResponseBean response) {
    }

    @Override
    public void onFail(ResponseBean response) {
    }
}
