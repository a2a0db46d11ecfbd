/*
 * Requests the saved group list from FriendRoomApi, then sets the group's save flag and the save
 * switch from whether TApplication.savedGroupIds holds owner.groupId.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;

/**
 * 群组收藏状态检查
 */
class GroupCheckRequest extends RequestTask {
    final ChatGroupInfo owner;

    GroupCheckRequest(ChatGroupInfo chatGroupInfo) {
        owner = chatGroupInfo;
    }

    @Override
    public ResponseBean sendRequest() {
        return new FriendRoomApi().getSaveGroupList();
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // The response bean is not read here; the outcome depends on savedGroupIds alone. A failed
        // request leaves the flag and the switch as they were.
        if (TApplication.savedGroupIds.contains(owner.groupId)) {
            owner.groupInfo.setSecondaryNumber("1");
            owner.saveSwitch.setCheck(true);
        } else {
            owner.groupInfo.setSecondaryNumber("0");
            owner.saveSwitch.setCheck(false);
        }
    }

    @Override
    public void onFail(ResponseBean bean) {

    }
}
