/*
 * Adds or removes the group from the user's saved groups on the server using saveType. On success
 * it mirrors the change in TApplication.savedGroupIds and shows a toast; on failure it shows the
 * server message and flips the switch back.
 */
package com.quavalia.bydfans.xmpp.activity;

import com.quavalia.bydfans.R;
import com.quavalia.bydfans.api.FriendRoomApi;
import com.quavalia.bydfans.commentbase.model.ResponseBean;
import com.quavalia.bydfans.configs.TApplication;
import com.quavalia.bydfans.task.RequestTask;
import com.quavalia.bydfans.util.ToastUtils;

/**
 * 收藏状态更改
 */
class GroupFavoriteRequest extends RequestTask {

    final ChatGroupInfo owner;
    final String saveType;

    GroupFavoriteRequest(ChatGroupInfo chatGroupInfo, String str) {
        owner = chatGroupInfo;
        saveType = str;
    }

    @Override
    public ResponseBean sendRequest() {
        return new FriendRoomApi().saveOrDeleteGroup(owner.groupId, saveType);
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        // The branch follows owner.favorite, which GroupSettingSwitchListener sets before the
        // request, not saveType.
        if (owner.favorite) {
            TApplication.savedGroupIds.add(owner.groupId);
            ToastUtils.showToast(owner, owner.getResources().getString(R.string.activity_member_info_add_save));
        } else {
            TApplication.savedGroupIds.remove(owner.groupId);
            ToastUtils.showToast(owner, owner.getResources().getString(R.string.activity_member_info_save_remove));
        }
    }

    @Override
    public void onFail(ResponseBean bean) {
        ToastUtils.showToast(owner, bean.getInfo());
        // Restores the switch to its state before the tap, since favorite still holds the
        // requested value.
        owner.saveSwitch.setCheck(!owner.favorite);
    }


}
